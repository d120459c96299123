/*
 * Dialog button handler that finishes the launcher if one is found for the window's context; the
 * dialog itself is not cancelled here.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class LauncherFinishListener implements DialogInterface.OnClickListener {
    final LanguageMaster owner;
    LauncherFinishListener(LanguageMaster owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) {
        if (Launcher.getLauncher(owner.context) != null)
            Launcher.getLauncher(owner.context).finish();
    }
}
