/*
 * Delayed step posted by DelayedRefreshCallback; when it runs, it hides the launcher's loading
 * indicator.
 */
package com.velraNia.launcher;

class DelayedRefreshRunnable implements Runnable {
    final DelayedRefreshCallback parent;

    DelayedRefreshRunnable(DelayedRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.launcher.hideLoading();
    }
}
