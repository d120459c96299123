/*
 * Runnable that shows the long network-error toast; RoomMemberAddCallback posts it to the UI
 * thread when adding room members returns null.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class NetErrorToast implements Runnable {
    final RoomMemberAddCallback outer;

    NetErrorToast(RoomMemberAddCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
