package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

/**
 * Shows the network-error toast; posted to the UI thread by LeaveTopicCallback.
 */
class LeaveTopicNetErrorTask implements Runnable {
    final LeaveTopicCallback this$3;

    LeaveTopicNetErrorTask(LeaveTopicCallback leavetopiccallback) {
        this.this$3 = leavetopiccallback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
