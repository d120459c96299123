package com.velraNia.launcher;

import android.content.DialogInterface;

/**
 * Cancel button of the delete-screen dialog; it only closes the dialog.
 */
class DeleteScreenCancelListener
        implements DialogInterface.OnClickListener {
    final DeleteScreenClickListener parent;

    DeleteScreenCancelListener(DeleteScreenClickListener paramDeleteScreenClickListener) {
        this.parent = paramDeleteScreenClickListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Nothing is removed on this path.
        paramDialogInterface.cancel();
    }
}
