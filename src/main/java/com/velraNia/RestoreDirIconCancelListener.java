/*
 * No button of the restore-default-icon dialog; it cancels the dialog without changing the group
 * icon.
 */
package com.velraNia;

import android.content.DialogInterface;

class RestoreDirIconCancelListener
        implements DialogInterface.OnClickListener {
    final AppGridView context;

    RestoreDirIconCancelListener(AppGridView owner) {
        this.context = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
