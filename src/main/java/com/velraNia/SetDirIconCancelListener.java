/*
 * No button of the set-group-icon dialog; it cancels the dialog and keeps the current group icon.
 */
package com.velraNia;

import android.content.DialogInterface;

class SetDirIconCancelListener
        implements DialogInterface.OnClickListener {
    final AppGridView context;

    SetDirIconCancelListener(AppGridView owner) {
        this.context = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
