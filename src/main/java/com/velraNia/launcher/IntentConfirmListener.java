/*
 * Dialog confirm handler that turns gestures on and then starts the stored intent.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.content.Intent;

class IntentConfirmListener implements DialogInterface.OnClickListener {

    final Launcher launcher;
    final Intent intent;

    IntentConfirmListener(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Gesture settings are enabled before the intent starts, so the setting is saved even if
        // the launch fails.
        GestureSettings.setEnabled(launcher, true);
        launcher.startIntent(intent);

    }
}
