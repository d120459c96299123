package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class CancelResultListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CancelResultListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.launcher.setResult(Activity.RESULT_CANCELED);
        paramDialogInterface.cancel();
    }
}
