/*
 * Receives the members chosen in the selection window and creates a room from the typed name and
 * that string result. AddMemberResultCallback then reloads rooms or reports a network error.
 */
package com.velraNia.control;

import com.velraNia.CloudManager;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class SelectMemberCallback implements ResultCallback2 {
    final AddRoomMemberDialogListener outer;
    final String roomName;

    SelectMemberCallback(AddRoomMemberDialogListener listener, String roomName) {
        this.outer = listener;
        this.roomName = roomName;
    }

    @Override
    public void onResult(Object result) {
        CloudManager.getInstance().createRoom(roomName, (String) result, new AddMemberResultCallback(this));
    }
}
