/*
 * Dialog button handler that sets the launcher activity's result code to 0, which is
 * Activity.RESULT_CANCELED, and then cancels the dialog.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class CancelResultListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CancelResultListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.launcher.setResult(0);
        dialog.cancel();
    }
}
