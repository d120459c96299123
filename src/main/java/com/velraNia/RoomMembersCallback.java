/*
 * Saves a room-member result string in ConfigPrefs under a key built from the current account and
 * the chat's id, so each account and room pair keeps its own cached entry.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;

/**
 * Only refreshes the member cache; it does not update the shown list.
 */
class RoomMembersCallback implements ResultCallback2 {
    final ChatPanel panel;

    RoomMembersCallback(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object o) {
        // A null result or a one-to-one chat leaves the existing cache in place.
        if (this.panel.isGroupChat() && o != null) {
            // The key is "listMimcMember", then the account, then the chat id; account "a1" with
            // room "99" gives "listMimcMember" + "a1" + "99". The result is cast to String.
            ConfigPrefs.saveString(this.panel.context5, "listMimcMember" + Setting.currentAccount + this.panel.chatInfo.getId(), (String) o);
        }
    }
}
