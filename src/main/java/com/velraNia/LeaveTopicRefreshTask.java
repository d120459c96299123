/*
 * Runs on the UI thread after a successful leave, casting the page's parent to QQChatPanel and
 * calling removeInfo(false).
 */
package com.velraNia;

class LeaveTopicRefreshTask implements Runnable {
    final LeaveTopicCallback callback;

    LeaveTopicRefreshTask(LeaveTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((QQChatPanel) this.callback.clickListener.listener.page.getParent()).removeInfo(false);
    }
}
