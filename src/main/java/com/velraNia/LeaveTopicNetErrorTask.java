/*
 * UI-thread task, run when leaving a topic returns no result, that shows the long network error
 * toast.
 */
package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

class LeaveTopicNetErrorTask implements Runnable {
    final LeaveTopicCallback callback;

    LeaveTopicNetErrorTask(LeaveTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
