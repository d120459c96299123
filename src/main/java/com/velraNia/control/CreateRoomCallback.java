/*
 * Takes a string result as the members to add to the RoomMenuListener's room id, and hands the
 * reply to RoomMemberAddCallback.
 */
package com.velraNia.control;

import com.velraNia.CloudManager;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class CreateRoomCallback implements ResultCallback2 {
    final RoomMenuListener outer;

    CreateRoomCallback(RoomMenuListener listener) {
        this.outer = listener;
    }

    @Override
    public void onResult(Object result) {
        CloudManager.getInstance().addRoomMembers(outer.roomId, (String) result, new RoomMemberAddCallback(this));
    }
}
