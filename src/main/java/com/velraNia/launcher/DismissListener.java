/*
 * Dialog button handler that does nothing but cancel the dialog it is attached to.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    DismissListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
