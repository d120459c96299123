/*
 * Dialog button handler that simply cancels the dialog it is attached to and leaves the launcher
 * untouched.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DismissDialogListener2
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    DismissDialogListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
