/*
 * Handles the "no" button of the overwrite prompt. It cancels that dialog and leaves both files
 * untouched, without reading parent.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class RenameCancelListener implements android.content.DialogInterface.OnClickListener {
    RenameCancelListener(RenameClickListener renameclicklistener) {
        parent = renameclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final RenameClickListener parent;
}
