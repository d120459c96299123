/*
 * Runs on the UI thread after a failed topic join and shows the network error toast for a long
 * duration.
 */
package com.velraNia;

import com.miraria.mobiletool.ToastUtils;

class JoinTopicNetErrorTask implements Runnable {
    final JoinTopicCallback callback;

    JoinTopicNetErrorTask(JoinTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
