package com.velraNia.launcher;

/**
 * Applies the tile colour to the start menu, then lays out.
 */
class StartupTaskRunnable implements Runnable {

    final Launcher launcher;

    StartupTaskRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The start menu is built again in the new tile colour (setTargetPage), then laid out.
        launcher.createStartMenu();
        launcher.refreshLayout();
    }
}
