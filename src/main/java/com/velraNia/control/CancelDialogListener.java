package com.velraNia.control;

import android.content.DialogInterface;

/**
 * Only closes the dialog; no volume is changed.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final VolumeView2 owner;

    CancelDialogListener(VolumeView2 volumeView2) {
        owner = volumeView2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
