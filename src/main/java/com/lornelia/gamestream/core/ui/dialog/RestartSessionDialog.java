/*
 * Asks for confirmation, then turns the same prompt into a progress view while SiteApi restarts
 * the session given by cid, ctype and tourists. The progress ends with the server's message, or
 * with a busy text on failure.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnRestartSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// Asks before restarting the cloud machine; the stream reconnects when it is back.
public class RestartSessionDialog extends PromptDialog {
    private final Activity activity;

    public RestartSessionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showRestartDialog(final String cid, final String ctype, final String tourists, String tip, boolean canceled) {
        setTitleText(activity.getString(R.string.dl_tip));
        setContentText(tip);
        // canceled controls both the cancel button and dismissal by back or outside touch, so
        // passing false forces the user to confirm.
        showCancelButton(canceled);
        setCancelable(canceled);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                changePromptType(TYPE_PROGRESS);
                SiteApi.getInstance().restartSession(cid, ctype, tourists, new OnRestartSessionListener() {
                    @Override
                    public void onRestartSessionSuccess(RestartSessionRes res) {
                        // The message is shown even when the reply's success flag is false.
                        finishProgress(res.getMsg());
                    }

                    @Override
                    public void onRestartSessionFailed(DLFailLog dlFailLog) {
                        finishProgress(activity.getString(R.string.dl_the_server_is_busy));
                    }
                });
            }
        });
        show();
    }
}
