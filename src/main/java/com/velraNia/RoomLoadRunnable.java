package com.velraNia;

import com.velraNia.control.QqNetworkApi;

/**
 * Loads the group list with an empty filter and start 0, then the rooms page's room list (IsHosted
 * 1, no name or creator filter); the refresh flag is passed on unchanged.
 */
class RoomLoadRunnable implements Runnable {
    final QqMainPanel panel;
    
    final boolean refresh;

    RoomLoadRunnable(QqMainPanel panel, boolean refresh) {
        this.panel = panel;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        QqNetworkApi.loadGroupList(panel.context5, "", 0, refresh, new RoomListCallback(this));
        QqNetworkApi.loadRoomList(panel.context5, 1, "", "", refresh, new PanelRoomsCallback(panel));
    }
}
