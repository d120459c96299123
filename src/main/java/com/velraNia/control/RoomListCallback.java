/*
 * Handles the server's room-list response. The refresh spinner is stopped first on the UI thread,
 * then the JSON is parsed as RoomInfo. Only a parse result with code 200 is saved under
 * getRoomList plus the current user, and its data list is then posted to RoomListUiUpdater.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomInfo;

import java.util.List;

class RoomListCallback implements ResultCallback2 {

    final RoomListLoader loader;

    RoomListCallback(RoomListLoader loader) {
        this.loader = loader;
    }

    public void onResult(Object result) {
        Launcher.getLauncher(this.loader.panel.context).runOnUiThread(new RefreshStopper(this));
        RoomInfo roomList = JsonParser.parse(RoomInfo.class, (String)result);
        if(roomList != null && roomList.getCode() == 200) {
            Setting.saveString(this.loader.panel.context, "getRoomList" + Setting.currentUser, (String)result);
            List<RoomInfo.DataBean> roomListData = roomList.getData();
            Launcher.getLauncher(this.loader.panel.context).runOnUiThread(new RoomListUiUpdater(this, roomListData));
        }

    }
}
