/*
 * Positive-button handler for the quit-room confirmation; it asks CloudManager to quit the menu's
 * room, and QuitRoomDoneCallback handles the result.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.CloudManager;

class QuitRoomConfirmListener implements DialogInterface.OnClickListener {

    final RoomMenuListener parent;

    QuitRoomConfirmListener(RoomMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        CloudManager.getInstance().quitRoom(this.parent.roomId, new QuitRoomDoneCallback(this));
    }
}
