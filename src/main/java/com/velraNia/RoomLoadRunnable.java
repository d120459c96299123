package com.velraNia;

import com.velraNia.control.QqNetworkApi;

/**
 * Loads the group list with an empty filter and start 0, and the refresh flag is passed on
 * unchanged.
 */
class RoomLoadRunnable implements Runnable {
    final QqMainPanel panel;
    
    final boolean refresh;

    RoomLoadRunnable(QqMainPanel qQMainPanel, boolean z) {
        panel = qQMainPanel;
        refresh = z;
    }

    @Override
    public void run() {
        QqNetworkApi.loadGroupList(panel.context5, "", 0, refresh, new RoomListCallback(this));
    }
}
