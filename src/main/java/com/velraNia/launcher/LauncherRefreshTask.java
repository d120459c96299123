/*
 * Runnable that calls Launcher.refresh, for use where a posted task is needed.
 */
package com.velraNia.launcher;

class LauncherRefreshTask
        implements Runnable {
    final Launcher launcher;

    LauncherRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        this.launcher.refresh();
    }
}
