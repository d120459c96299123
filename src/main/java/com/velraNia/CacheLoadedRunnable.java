/*
 * Holds the chat panel given at construction and, each time it runs, clears the refreshing flag on
 * that panel's refreshLayout.
 */
package com.velraNia;

/**
 * Ends the pull-to-refresh spinner; run this on the UI thread.
 */
class CacheLoadedRunnable implements Runnable {
    final ChatPanel panel;

    CacheLoadedRunnable(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.refreshLayout.setRefreshing(false);
    }
}
