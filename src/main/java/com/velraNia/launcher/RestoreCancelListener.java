/*
 * Cancel button of the restore-success dialog shown by RestoreDownloadCallback; it only cancels
 * the dialog, so no restart happens.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
    final RestoreDownloadCallback parent;

    RestoreCancelListener(RestoreDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
