/*
 * Dialog button handler that cancels the dialog on any click and ignores the button index.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    CancelPromptListener(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any OnCancelListener on the dialog runs as part of this cancel.
        dialog.cancel();
    }
}
