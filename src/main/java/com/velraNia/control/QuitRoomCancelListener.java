/*
 * Negative-button handler for the quit-room confirmation; it cancels the dialog, so the room is
 * left as it was.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class QuitRoomCancelListener implements DialogInterface.OnClickListener {

    final RoomMenuListener parent;

    QuitRoomCancelListener(RoomMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
