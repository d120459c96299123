/*
 * Dialog button handler that only cancels the dialog it was clicked in, which dismisses it and
 * runs any cancel listener set on it.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CloseDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
