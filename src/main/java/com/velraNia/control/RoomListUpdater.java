/*
 * Shows the cached room list on the UI thread. While the panel shows the group code, the title
 * becomes the room string plus the count (0 for a null list), and the member list is replaced. The
 * group entry's count is updated whenever the list is non-null.
 */
package com.velraNia.control;

import com.velraNia.R;

import java.util.List;

class RoomListUpdater implements Runnable {

    final RoomListLoader loader;
    final List rooms;

    RoomListUpdater(RoomListLoader loader, List rooms) {
        this.loader = loader;
        this.rooms = rooms;
    }

    public void run() {
        if(this.loader.panel.currentCode.equals("group")) {
            this.loader.panel.currentTitleView.setText(this.loader.panel.context.getString(R.string.room) + "  (" + (this.rooms == null ? 0 : this.rooms.size()) + ")");
            if(this.rooms != null) {
                this.loader.panel.memberAdapter.setItems(this.rooms, true);
            }
        }

        if(this.rooms != null) {
            this.loader.panel.groupAdapter.updateGroupCount("group", "" + this.rooms.size());
        }

    }
}
