/*
 * Cancel button of the restore dialog from RestoreEventHandler; it only cancels the dialog,
 * leaving the unpacked data in place and not restarting.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class RestoreDialogCancelListener implements DialogInterface.OnClickListener {
    final RestoreEventHandler parent;

    RestoreDialogCancelListener(RestoreEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
