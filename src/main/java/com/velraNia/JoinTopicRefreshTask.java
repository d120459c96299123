package com.velraNia;

/**
 * After a successful join, clears the info view on the parent chat panel.
 */
class JoinTopicRefreshTask implements Runnable {
    final JoinTopicCallback this$3;

    JoinTopicRefreshTask(JoinTopicCallback jointopiccallback) {
        this.this$3 = jointopiccallback;
    }

    @Override
    public void run() {
        ((QQChatPanel) this.this$3.this$2.this$1.page.getParent()).removeInfo(false);
    }
}
