/*
 * Handles the "no" answer after a download finishes: it cancels the dialog, then closes the
 * navigator window when its isReady flag is set.
 */
package com.velraNia;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadCompleteHandler owner;

    DownloadCancelListener(DownloadCompleteHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.owner.owner.navigator.isReady) {
            this.owner.owner.navigator.closeWindow();
        }
    }
}
