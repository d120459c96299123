/*
 * Dialog click handler that calls Launcher.reload whichever button was pressed.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class ReloadListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ReloadListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Reloads the launcher when the dialog button is pressed.
        this.launcher.reload();
    }
}
