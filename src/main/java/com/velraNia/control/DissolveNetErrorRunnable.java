/*
 * UI-thread task queued when dissolving a room returns null; it shows the net_error toast and does
 * nothing else.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class DissolveNetErrorRunnable implements Runnable {

    final DissolveDoneCallback parent;

    DissolveNetErrorRunnable(DissolveDoneCallback parent) {
        this.parent = parent;
    }

    public void run() {
        ToastUtils.showToast(R.string.net_error);
    }
}
