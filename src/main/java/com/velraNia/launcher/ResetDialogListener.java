/*
 * Dialog confirm handler that resets the desktop and then refreshes everything.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    ResetDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.resetDesktop();
        // The refresh comes after the reset so the views show the reset state.
        launcher.refreshAll();
    }
}
