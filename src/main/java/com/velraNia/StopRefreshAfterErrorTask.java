/*
 * Runs on the UI thread after a chat history error and turns off the panel's refreshing indicator.
 */
package com.velraNia;

class StopRefreshAfterErrorTask implements Runnable {
    final ChatHistoryLoadCallback callback;

    StopRefreshAfterErrorTask(ChatHistoryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.panel.refreshLayout.setRefreshing(false);
    }
}
