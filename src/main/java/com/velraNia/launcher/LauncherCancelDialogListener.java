package com.velraNia.launcher;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
class LauncherCancelDialogListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    LauncherCancelDialogListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
