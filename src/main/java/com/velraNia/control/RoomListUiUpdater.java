/*
 * Applies a freshly fetched room list on the UI thread. The member list is replaced only while the
 * panel shows the group code, and the group entry's count is set to the list size; the title is
 * left as it is.
 */
package com.velraNia.control;

import java.util.List;

class RoomListUiUpdater implements Runnable {

    final RoomListCallback callback;
    final List rooms;

    RoomListUiUpdater(RoomListCallback callback, List rooms) {
        this.callback = callback;
        this.rooms = rooms;
    }

    public void run() {
        if(this.callback.loader.panel.currentCode.equals("group") && this.rooms != null) {
            this.callback.loader.panel.memberAdapter.setItems(this.rooms, true);
        }

        if(this.rooms != null) {
            this.callback.loader.panel.groupAdapter.updateGroupCount("group", "" + this.rooms.size());
        }

    }
}
