/*
 * Final refresh step, run on the background executor after caches are cleared; it refreshes the
 * launcher's desktop.
 */
package com.velraNia.launcher;

class RefreshDoneRunnable implements Runnable {
    final RefreshRunnable parent;

    RefreshDoneRunnable(RefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.launcher.refreshDesktop();
    }
}
