/*
 * Runs on the desktop layout's UI thread: it clears the launcher's caches first, then hands the
 * desktop refresh to the background executor.
 */
package com.velraNia.launcher;

import com.velraNia.newmobiletool.BackgroundExecutor;

class RefreshRunnable implements Runnable {
    final RefreshCallback parent;

    RefreshRunnable(RefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.launcher.clearCaches();
        BackgroundExecutor.getInstance().execute(new RefreshDoneRunnable(this));
    }
}
