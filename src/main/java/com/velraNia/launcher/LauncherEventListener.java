/*
 * Adapter that forwards screen actions and their states unchanged to the launcher.
 */
package com.velraNia.launcher;

class LauncherEventListener implements ScreenActionHelper.ScreenActionListener {

    final Launcher launcher;

    LauncherEventListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onScreenAction(String action, int state) {
        launcher.onScreenAction(action, state);
    }
}
