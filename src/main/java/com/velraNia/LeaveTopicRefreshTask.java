package com.velraNia;

/**
 * After a successful leave, clears the info view on the parent chat panel.
 */
class LeaveTopicRefreshTask implements Runnable {
    final LeaveTopicCallback this$3;

    LeaveTopicRefreshTask(LeaveTopicCallback leavetopiccallback) {
        this.this$3 = leavetopiccallback;
    }

    @Override
    public void run() {
        ((QQChatPanel) this.this$3.this$2.this$1.page.getParent()).removeInfo(false);
    }
}
