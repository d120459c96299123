package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmResultListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ConfirmResultListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Sets RESULT_OK. Unlike the cancel path, this does not call cancel on the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.hidePanels();
        this.launcher.setResult(Activity.RESULT_OK);
    }
}
