/*
 * Dialog button handler that clears the owning DownloadTask's restarting flag, then calls
 * startDownload, so the download starts with the flag already false.
 */
package com.velraNia.download;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadTask owner;

    ConfirmClickListener(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.restarting = false;
        this.owner.startDownload();
    }
}
