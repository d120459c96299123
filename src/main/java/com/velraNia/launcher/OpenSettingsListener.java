/*
 * Dialog button handler that opens the gesture settings through GestureSettings.openSettings; the
 * clicked dialog is not cancelled here.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    OpenSettingsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GestureSettings.openSettings(this.launcher);
    }
}
