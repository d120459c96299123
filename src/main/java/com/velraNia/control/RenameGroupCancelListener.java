/*
 * Negative-button handler for the rename-group dialog; it cancels the dialog and leaves the
 * group's label as it was.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class RenameGroupCancelListener implements DialogInterface.OnClickListener {

    final GroupMenuListener parent;

    RenameGroupCancelListener(GroupMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
