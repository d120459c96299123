/*
 * Asks for confirmation, then sends the reset request through SiteApi while the dialog shows its
 * spinner. Either reply closes the dialog and appears as a toast. showSystemReset fills and shows
 * the dialog on every call, so one instance can be reused.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnSystemResetSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// Asks before resetting the cloud machine's system.
public class SystemResetDialog extends PromptDialog {
    private final Activity activity;

    public SystemResetDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showSystemReset(final String cid, final String ctype, String message) {
        setTitleText(activity.getString(R.string.dl_tip));
        setContentText(message);
        // Set again on every call because changePromptType(TYPE_PROGRESS) hides the cancel button
        // and the TYPE_NORMAL reset in finishProgress does not bring it back.
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // Progress hides both buttons and makes the dialog uncancelable, so a second
                // confirm can't fire while the request is pending.
                changePromptType(TYPE_PROGRESS);
                SiteApi.getInstance().systemResetSession(cid, ctype, new OnSystemResetSessionListener() {
                    @Override
                    public void onSystemResetSessionSuccess(SystemResetSessionRes res) {
                        finishProgress(res.getMsg());
                    }

                    @Override
                    public void onSystemResetSessionFailed(DLFailLog dlFailLog) {
                        finishProgress(activity.getString(R.string.dl_the_server_is_busy));
                    }
                });
            }
        });
        show();
    }
}
