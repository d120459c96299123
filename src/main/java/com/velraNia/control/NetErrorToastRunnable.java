/*
 * UI-thread task queued when quitting a room returns null; it shows the net_error toast and does
 * nothing else.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class NetErrorToastRunnable implements Runnable {

    final QuitRoomDoneCallback owner;

    NetErrorToastRunnable(QuitRoomDoneCallback owner) {
        this.owner = owner;
    }

    public void run() {
        ToastUtils.showToast(R.string.net_error);
    }
}
