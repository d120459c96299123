package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomMembersInfo;
import com.ixrinix.ConfigPrefs;

/**
 * Caches and shows the fetched members; a null result is shown as a network error.
 */
class LoadRoomMembersCallback implements ResultCallback2 {
    final MemberLoadRunnable this$1;

    LoadRoomMembersCallback(MemberLoadRunnable loadroommemberstask) {
        this.this$1 = loadroommemberstask;
    }

    @Override
    public void onResult(Object o) {
        // The result is ignored if the panel is no longer a group chat.
        if (this.this$1.this$0.isGroupChat()) {
            if (o != null) {
                // Cached before parsing, so the next open can show members without waiting for the
                // network.
                ConfigPrefs.saveString(this.this$1.this$0.context5, "listMimcMember" + Setting.currentAccount + this.this$1.this$0.chatInfo.getId(), (String) o);
                this.this$1.this$0.roomInfo = JsonParser.fromJson(RoomMembersInfo.class, (String) o);
                this.this$1.this$0.showMembers(this.this$1.val$type);
                return;
            }
            // The toast must be posted, because this callback may run off the UI thread.
            Launcher.getInstance(this.this$1.this$0.context5).runOnUiThread(new LoadRoomMembersNetErrorTask(this));
        }
    }
}
