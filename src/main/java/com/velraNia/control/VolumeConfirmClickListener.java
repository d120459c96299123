/*
 * Dialog button handler that closes the dialog with cancel, so any cancel listener on that dialog
 * also runs.
 */
package com.velraNia.control;

import android.content.DialogInterface;

/**
 * Only closes the dialog; no volume is changed.
 */
class VolumeConfirmClickListener implements DialogInterface.OnClickListener {

    final VolumeView2 owner;

    VolumeConfirmClickListener(VolumeView2 volumeView2) {
        owner = volumeView2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
