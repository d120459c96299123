package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;

/**
 * Only refreshes the member cache; it does not update the shown list.
 */
class RoomMembersCallback implements ResultCallback2 {
    final ChatPanel this$0;

    RoomMembersCallback(ChatPanel chatpanel) {
        this.this$0 = chatpanel;
    }

    @Override
    public void onResult(Object o) {
        // A null result or a one-to-one chat leaves the existing cache in place.
        if (this.this$0.isGroupChat() && o != null) {
            ConfigPrefs.saveString(this.this$0.context5, "listMimcMember" + Setting.currentAccount + this.this$0.chatInfo.getId(), (String) o);
        }
    }
}
