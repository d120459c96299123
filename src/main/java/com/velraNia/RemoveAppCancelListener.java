/*
 * No button of the remove-app confirmation; it cancels the dialog and leaves the saved app list
 * unchanged.
 */
package com.velraNia;

import android.content.DialogInterface;

class RemoveAppCancelListener
        implements DialogInterface.OnClickListener {
    final AppGridView context;

    RemoveAppCancelListener(AppGridView owner) {
        this.context = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
