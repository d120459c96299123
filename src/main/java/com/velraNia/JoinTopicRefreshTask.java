/*
 * UI-thread step after a successful join that casts the page's parent to QQChatPanel and calls
 * removeInfo(false).
 */
package com.velraNia;

class JoinTopicRefreshTask implements Runnable {
    final JoinTopicCallback callback;

    JoinTopicRefreshTask(JoinTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((QQChatPanel) this.callback.clickListener.listener.page.getParent()).removeInfo(false);
    }
}
