/*
 * Negative-button handler for the dissolve-room confirmation dialog; cancelling the dialog is its
 * only action, so no room request is sent.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class DissolveCancelListener implements DialogInterface.OnClickListener {

    final RoomMenuListener parent;

    DissolveCancelListener(RoomMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
