/*
 * Loads the room list in two stages. First, a cached copy is read from Setting under getRoomList
 * plus the current user, parsed, and shown through RoomListUpdater. Then CloudManager fetches a
 * fresh list, which RoomListCallback handles. The cache is what RoomListCallback writes after a
 * code-200 response.
 */
package com.velraNia.control;

import android.text.TextUtils;

import com.velraNia.CloudManager;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomInfo;

import java.util.List;

class RoomListLoader implements Runnable {

    final GroupListView panel;

    RoomListLoader(GroupListView panel) {
        this.panel = panel;
    }

    public void run() {
        // show the cached room list first, then refresh it from the server
        String roomListJson = Setting.readString(panel.context, "getRoomList" + Setting.currentUser, "");
        List<RoomInfo.DataBean> roomListData = null;
        // An empty or unparsable cache skips the first stage; the server fetch still runs.
        if(!TextUtils.isEmpty(roomListJson)) {
            RoomInfo roomListCache = JsonParser.parse(RoomInfo.class, roomListJson);
            if(roomListCache != null) {
                roomListData = roomListCache.getData();
                Launcher.getLauncher(panel.context).runOnUiThread(new RoomListUpdater(this, roomListData));
            }
        }
        CloudManager.getInstance().loadRoomList(new RoomListCallback(this));
    }
}
