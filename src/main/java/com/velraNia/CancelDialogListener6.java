/*
 * Button handler for a dialog that cancels the clicked dialog, whichever button index it receives.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener6 implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    CancelDialogListener6(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
