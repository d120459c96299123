/*
 * Dialog button handler whose only action is to cancel the dialog that was clicked.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CloseListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
