/*
 * Dialog button handler that feeds its stored intent back into the launcher's activity-result
 * handling, as if that request had been cancelled, whichever button was pressed.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Replays the intent as activity result, request 5, result code RESULT_CANCELED.
 */
class ActivityResultDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;
    final Intent intent;

    ActivityResultDialogListener(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener gives the same
        // cancelled result.
        launcher.handleActivityResult(5, Activity.RESULT_CANCELED, intent);
    }
}
