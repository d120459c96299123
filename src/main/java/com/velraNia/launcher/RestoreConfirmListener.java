/*
 * Confirm button of the restore-success dialog after a downloaded backup: it sets the result to
 * OK, deletes the downloaded archive and restarts the app.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final File importedPath;
    final RestoreDownloadCallback parent;

    RestoreConfirmListener(RestoreDownloadCallback parent, File file) {
        this.parent = parent;
        this.importedPath = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.parent.launcher.setResult(Activity.RESULT_OK);
        // The archive is deleted only on confirm, because RestoreCancelListener only closes the
        // dialog.
        new FileUtils2().deleteRecursive(this.importedPath);
        this.parent.parent.launcher.restartApp();
    }
}
