package com.velraNia;

/**
 * Stops the refresh spinner after a history request error.
 */
class StopRefreshAfterErrorTask implements Runnable {
    final ChatHistoryLoadCallback this$1;

    StopRefreshAfterErrorTask(ChatHistoryLoadCallback chathistoryloadcallback) {
        this.this$1 = chathistoryloadcallback;
    }

    @Override
    public void run() {
        this.this$1.this$0.refreshLayout.setRefreshing(false);
    }
}
