package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

/**
 * Shows the network-error toast on the UI thread after a failed member fetch.
 */
class LoadRoomMembersNetErrorTask implements Runnable {
    final LoadRoomMembersCallback this$2;

    LoadRoomMembersNetErrorTask(LoadRoomMembersCallback loadroommemberscallback) {
        this.this$2 = loadroommemberscallback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
