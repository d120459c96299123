package com.velraNia.launcher;

import android.content.DialogInterface;

/**
 * Yes button of the delete-screen dialog; removes the screen chosen when the dialog opened.
 */
class DeleteScreenConfirmListener
        implements DialogInterface.OnClickListener {
    final DeleteScreenClickListener parent;
    final int position;

    DeleteScreenConfirmListener(DeleteScreenClickListener paramDeleteScreenClickListener, int paramInt) {
        this.parent = paramDeleteScreenClickListener;
        this.position = paramInt;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The workspace is updated before the adapter, so the gallery pages keep the same indices
        // as the workspace children.
        this.parent.workspace.removeScreen(this.position);
        this.parent.adapter.removePage(this.position);
    }
}
