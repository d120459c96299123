/*
 * UI-thread task that shows the long network error toast when the room member request returns
 * nothing.
 */
package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

class LoadRoomMembersNetErrorTask implements Runnable {
    final LoadRoomMembersCallback callback;

    LoadRoomMembersNetErrorTask(LoadRoomMembersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
