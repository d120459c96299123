package com.velraNia.launcher;

/**
 * Lets launcher.refresh() be posted as a Runnable.
 */
class LauncherRefreshTask
        implements Runnable {
    final Launcher launcher;

    LauncherRefreshTask(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public void run() {
        this.launcher.refresh();
    }
}
