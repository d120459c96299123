package com.velraNia.launcher;

import android.content.DialogInterface;

class FinishListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    FinishListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Closes the launcher activity itself, not only the dialog.
        this.launcher.finish();
    }
}
