/*
 * Confirm button of the restore dialog from RestoreEventHandler: sets the activity result to OK
 * and restarts the app. Unlike RestoreConfirmListener, it deletes no archive.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class RestoreDialogConfirmListener implements DialogInterface.OnClickListener {
    final RestoreEventHandler parent;

    RestoreDialogConfirmListener(RestoreEventHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.launcher.setResult(Activity.RESULT_OK);
        this.parent.launcher.restartApp();
    }
}
