/*
 * Posted by onFail after hasExtraOffset is cleared; it reruns the panel's updateLayout on the main
 * view's thread.
 */
package com.velraNia.control;

class RefreshPanelAfterFailRunnable implements Runnable {
    final FetchShortcutsCallback callback;

    RefreshPanelAfterFailRunnable(FetchShortcutsCallback callback) {

        this.callback = callback;
    }
    @Override
    public void run() {
        this.callback.fetcher.panel.updateLayout();
    }
}
