/*
 * Runnable that shows the long network-error toast; AddMemberResultCallback posts it to the UI
 * thread when room creation returns null.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class AddMemberErrorToast implements Runnable {
    final AddMemberResultCallback outer;

    AddMemberErrorToast(AddMemberResultCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
