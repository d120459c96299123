/*
 * Dialog button listener holding a Launcher; every button runs the same action, whatever which
 * holds.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class FinishListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    FinishListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Closes the launcher activity itself, not only the dialog.
        this.launcher.finish();
    }
}
