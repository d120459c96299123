/*
 * Positive-button handler for the dissolve-room confirmation; it asks CloudManager to dissolve the
 * menu's room, and DissolveDoneCallback handles the outcome.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.CloudManager;

class DissolveConfirmListener implements DialogInterface.OnClickListener {

    final RoomMenuListener parent;

    DissolveConfirmListener(RoomMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        CloudManager.getInstance().dissolveRoom(this.parent.roomId, new DissolveDoneCallback(this));
    }
}
