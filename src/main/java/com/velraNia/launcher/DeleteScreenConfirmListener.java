/*
 * Confirm handler that removes the page at the position captured when the dialog was built, first
 * from the workspace and then from the preview adapter, through the parent listener's references.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DeleteScreenConfirmListener
        implements DialogInterface.OnClickListener {
    final DeleteScreenClickListener parent;
    final int position;

    DeleteScreenConfirmListener(DeleteScreenClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The position was fixed when the dialog was created, so a later change of gallery
        // selection does not change which page is removed.
        this.parent.workspace.removeScreen(this.position);
        this.parent.adapter.removePage(this.position);
    }
}
