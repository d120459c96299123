/*
 * Posted by onSuccess once hasExtraOffset reflects the reply; it reruns the panel's updateLayout
 * on the main view's thread.
 */
package com.velraNia.control;

class RefreshPanelRunnable implements Runnable {
    final FetchShortcutsCallback callback;

    RefreshPanelRunnable(FetchShortcutsCallback callback) {

        this.callback = callback;
    }
    @Override
    public void run() {
        this.callback.fetcher.panel.updateLayout();
    }
}
