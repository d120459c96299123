/*
 * Dialog button handler that cancels the dialog it belongs to and does nothing else.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelNoticeListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    CancelNoticeListener(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling rather than dismissing also triggers the dialog's cancel listener, if one is
        // set.
        dialog.cancel();
    }
}
