/*
 * Handles the reply to adding room members. A non-null result fetches the room's member list,
 * which MimcMemberSaveCallback caches. Null posts a network-error toast to the UI thread.
 */
package com.velraNia.control;

import com.velraNia.CloudManager;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class RoomMemberAddCallback implements ResultCallback2 {
    final CreateRoomCallback outer;

    RoomMemberAddCallback(CreateRoomCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            CloudManager.getInstance().getRoomMembers(outer.outer.roomId, new MimcMemberSaveCallback(this));
        } else {
            Launcher.getLauncher(outer.outer.context).runOnUiThread(new NetErrorToast(this));
        }
    }
}
