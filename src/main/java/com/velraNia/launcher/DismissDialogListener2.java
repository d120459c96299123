package com.velraNia.launcher;

import android.content.DialogInterface;

/**
 * Closes the dialog without other effects.
 */
class DismissDialogListener2
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    DismissDialogListener2(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
