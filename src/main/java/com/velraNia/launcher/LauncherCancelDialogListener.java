/*
 * Dialog button handler whose only action is cancelling the dialog it belongs to, with no effect
 * on launcher state.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class LauncherCancelDialogListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    LauncherCancelDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
