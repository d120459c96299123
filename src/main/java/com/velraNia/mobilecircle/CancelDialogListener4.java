/*
 * Dialog button handler that only cancels the dialog it was clicked in; it keeps a reference to
 * its TaskDetailView.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {
    final TaskDetailView owner;

    CancelDialogListener4(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
