/*
 * Handles GSDialog clicks by stopping the stream only when the dialog was shown with
 * endAfterDismiss true. Otherwise the click leaves the stream running.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.app.Activity;

import com.lornelia.gamestream.core.utils.GSDialog;

// A closed error dialog that ends the session also ends the stream.
class DialogClickListener implements GSDialog.OnDialogClickListener {
    final SessionRestartState state;

    DialogClickListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onDialogClick(Activity activity, boolean endAfterDismiss) {
        if (endAfterDismiss) {
            state.stopStreaming();
        }
    }
}
