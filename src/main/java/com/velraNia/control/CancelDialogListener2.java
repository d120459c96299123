/*
 * Negative-button handler for the delete-group confirmation; it only cancels the dialog and sends
 * no request.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final GroupMenuListener parent;

    CancelDialogListener2(GroupMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
