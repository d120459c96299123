/*
 * Dialog button handler that marks its DownloadTask as restarting, then dismisses the dialog
 * through cancel without starting anything.
 */
package com.velraNia.download;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DownloadTask owner;

    CancelClickListener(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.restarting = true;
        dialog.cancel();
    }
}
