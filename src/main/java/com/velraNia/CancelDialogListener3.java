/*
 * Button handler for a dialog that only cancels the dialog it is attached to; onClick never uses
 * the GestureListWnd it stores.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Only closes the clear-all dialog.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final GestureListWnd window;

    CancelDialogListener3(GestureListWnd gestureLockListWnd) {
        this.window = gestureLockListWnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() runs the dialog's cancel listener, if one is set, before closing it.
        dialog.cancel();
    }
}
