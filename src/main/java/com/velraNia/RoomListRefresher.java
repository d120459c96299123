package com.velraNia;

/**
 * Posted runnable that tells the group list adapter, reached through the callback's loader panel,
 * that its data changed.
 */
class RoomListRefresher implements Runnable {
    final RoomListCallback callback;

    RoomListRefresher(RoomListCallback roomListCallback) {
        callback = roomListCallback;
    }

    @Override
    public void run() {
        callback.loader.panel.groupListAdapter.notifyDataSetChanged();
    }
}
