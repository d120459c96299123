package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

/**
 * Shows the network-error toast; posted to the UI thread by JoinTopicCallback.
 */
class JoinTopicNetErrorTask implements Runnable {
    final JoinTopicCallback this$3;

    JoinTopicNetErrorTask(JoinTopicCallback jointopiccallback) {
        this.this$3 = jointopiccallback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
