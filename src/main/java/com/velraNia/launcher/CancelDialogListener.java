/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    CancelDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel also triggers any cancel listener on the dialog.
        dialog.cancel();
    }
}
