package com.velraNia;

/**
 * Ends the pull-to-refresh spinner; run this on the UI thread.
 */
class CacheLoadedRunnable implements Runnable {
    final ChatPanel this$0;

    CacheLoadedRunnable(ChatPanel chatpanel) {
        this.this$0 = chatpanel;
    }

    @Override
    public void run() {
        this.this$0.refreshLayout.setRefreshing(false);
    }
}
