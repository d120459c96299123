package com.velraNia.launcher;

import android.content.DialogInterface;

class ReloadListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ReloadListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Reloads the launcher when the dialog button is pressed.
        this.launcher.reload();
    }
}
