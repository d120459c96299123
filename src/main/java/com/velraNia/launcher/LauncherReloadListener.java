package com.velraNia.launcher;

import android.content.DialogInterface;

class LauncherReloadListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    LauncherReloadListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Reloads the launcher when the dialog button is pressed.
        this.launcher.reload();
    }
}
