/*
 * Starts member loading for the room of a ChatPanel. With type 0 it reads the cached member JSON
 * for the current account and room. If a copy is found, it shows it and asks for fresh room info;
 * if not, it asks CloudManager for the member list.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.RoomMembersInfo;
import com.ixrinix.ConfigPrefs;

/**
 * Loads room members, trying the cached copy first; only type 0 does anything.
 */
class MemberLoadRunnable implements Runnable {
    final ChatPanel panel;
    final int type;

    MemberLoadRunnable(ChatPanel panel, int type) {
        this.panel = panel;
        this.type = type;
    }

    @Override
    public void run() {
        // The empty string is both the start value and the default passed to the lookup, so a
        // missing key reads as empty.
        String cached = "";
        if (this.type == 0) {
            // The cache key is "listMimcMember" + account + room id, which must match the key used
            // by the save callbacks.
            cached = ConfigPrefs.getStringOrDefault(this.panel.context5, "listMimcMember" + Setting.currentAccount + this.panel.chatInfo.getId(), cached);
            if (!TextUtils.isEmpty(cached)) {
                // The cached JSON is parsed into RoomMembersInfo and stored on the panel before
                // showMembers runs.
                this.panel.roomInfo = JsonParser.fromJson(RoomMembersInfo.class, cached);
                // A cached copy is shown at once and then refreshed from the server in the
                // background.
                this.panel.showMembers(this.type);
                this.panel.requestRoomInfo();
                // Returns so the fetch below is not also made.
                return;
            }
            // With no cache, members are fetched and LoadRoomMembersCallback caches and shows
            // them.
            CloudManager.getInstance().fetchRoomMembers(this.panel.chatInfo.getId(), new LoadRoomMembersCallback(this));
        }
    }
}
