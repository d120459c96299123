/*
 * Dialog button handler bound to one volume stream by index. The level it applies is read from the
 * owner at click time, not when the listener is built.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class VolumeCancelClickListener implements DialogInterface.OnClickListener {

    final VolumeView2 owner;
    final int index;

    VolumeCancelClickListener(VolumeView2 volumeView2, int type) {
        owner = volumeView2;
        index = type;
    }

    /**
     * Closes the dialog, then applies the owner's currentVolume to the stream chosen by index.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.setVolume(index, owner.currentVolume);
    }
}
