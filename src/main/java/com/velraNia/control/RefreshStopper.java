/*
 * UI-thread task that stops the panel's swipe-refresh spinner once a room-list response has
 * arrived.
 */
package com.velraNia.control;

class RefreshStopper implements Runnable {

    final RoomListCallback callback;

    RefreshStopper(RoomListCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.loader.panel.swipeLayout.setRefreshing(false);
    }
}
