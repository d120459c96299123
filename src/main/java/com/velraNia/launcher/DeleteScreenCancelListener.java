/*
 * Handler for the "no" button of the delete-screen prompt; it only cancels the dialog, so the
 * workspace and preview pages stay unchanged.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DeleteScreenCancelListener
        implements DialogInterface.OnClickListener {
    final DeleteScreenClickListener parent;

    DeleteScreenCancelListener(DeleteScreenClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
