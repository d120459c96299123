/*
 * Dialog button handler for the cancel path: it marks the launcher's activity result as canceled
 * and then closes the dialog.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class CancelResultListener2 implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CancelResultListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * RESULT_CANCELED is set before the dialog closes.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.setResult(Activity.RESULT_CANCELED);
        dialog.cancel();
    }
}
