/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    DismissDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
