package com.velraNia.launcher;

/**
 * Applies the theme, lays out, then runs the startup task.
 */
class StartupTaskRunnable implements Runnable {

    final Launcher launcher;

    StartupTaskRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.getThemeHelper() != null) {
            launcher.getThemeHelper().apply(launcher);
        }
        // The layout refresh runs after the theme is applied.
        launcher.refreshLayout();
        if (launcher.startupTask != null) {
            launcher.startupTask.startup();
        }
    }
}
