/*
 * Shows a one-button notice whose OK closes the dialog and finishes the given activity, so the
 * stream screen ends; back and outside taps can't cancel it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// The machine can't be used any longer (time used up): OK ends the stream.
public class StopUsingDialog extends PromptDialog {
    public StopUsingDialog(Activity activity) {
        super(activity);
        // Must follow super(), because PromptDialog's constructor calls
        // changePromptType(TYPE_NORMAL), which sets cancelable to true.
        setCancelable(false);
    }

    public void showStopUsingDialog(final Activity activity, String message) {
        setTitleText(activity.getString(R.string.dl_tip));
        setContentText(TextUtils.isEmpty(message) ? activity.getString(R.string.dl_conn_terminated_msg) : message);
        showCancelButton(false);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dialog.dismiss();
                activity.finish();
            }
        });
        show();
    }
}
