/*
 * Dialog button handler whose click only cancels the dialog it belongs to.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CancelDialogListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
