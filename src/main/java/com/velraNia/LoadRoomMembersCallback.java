/*
 * Handles the member list result, but only while the panel is a group chat. A non-null JSON string
 * is cached, parsed into the panel's roomInfo and shown through showMembers with the task's type.
 * A null result shows a network error toast on the UI thread.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomMembersInfo;
import com.ixrinix.ConfigPrefs;

class LoadRoomMembersCallback implements ResultCallback2 {
    final MemberLoadRunnable task;

    LoadRoomMembersCallback(MemberLoadRunnable loadroommemberstask) {
        this.task = loadroommemberstask;
    }

    @Override
    public void onResult(Object o) {
        if (this.task.panel.isGroupChat()) {
            if (o != null) {
                // Cache key example: account "a1" and chat id "r9" give "listMimcMembera1r9".
                ConfigPrefs.saveString(this.task.panel.context5, "listMimcMember" + Setting.currentAccount + this.task.panel.chatInfo.getId(), (String) o);
                this.task.panel.roomInfo = JsonParser.fromJson(RoomMembersInfo.class, (String) o);
                this.task.panel.showMembers(this.task.type);
                return;
            }
            Launcher.getInstance(this.task.panel.context5).runOnUiThread(new LoadRoomMembersNetErrorTask(this));
        }
    }
}
