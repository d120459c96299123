package com.velraNia;

import android.text.TextUtils;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomMembersInfo;
import com.ixrinix.ConfigPrefs;

/**
 * Loads room members, trying the cached copy first; only type 0 does anything.
 */
class MemberLoadRunnable implements Runnable {
    final ChatPanel this$0;
    final int val$type;

    MemberLoadRunnable(ChatPanel chatpanel, int i) {
        this.this$0 = chatpanel;
        this.val$type = i;
    }

    @Override
    public void run() {
        String str = "";
        if (this.val$type == 0) {
            // The cache key is "listMimcMember" + account + room id, which must match the key used
            // by the save callbacks.
            str = ConfigPrefs.getStringOrDefault(this.this$0.context5, "listMimcMember" + Setting.currentAccount + this.this$0.chatInfo.getId(), str);
            if (!TextUtils.isEmpty(str)) {
                this.this$0.roomInfo = JsonParser.fromJson(RoomMembersInfo.class, str);
                // A cached copy is shown at once and then refreshed from the server in the
                // background.
                this.this$0.showMembers(this.val$type);
                this.this$0.requestRoomInfo();
                return;
            }
            // With no cache, members are fetched and LoadRoomMembersCallback caches and shows
            // them.
            CloudManager.getInstance().fetchRoomMembers(this.this$0.chatInfo.getId(), new LoadRoomMembersCallback(this));
        }
    }
}
