/*
 * Handles the no button of the download-finished dialog by cancelling the dialog, which leaves the
 * saved file unopened.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener10 implements DialogInterface.OnClickListener {

    private final DownloadHandler handler;

    CancelClickListener10(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
