/*
 * Adapter that forwards every screen action and its state from ScreenActionHelper's listener
 * interface straight to Launcher.onScreenAction, unchanged.
 */
package com.velraNia.launcher;

class LauncherCallbackBridge
        implements ScreenActionHelper.ScreenActionListener {
    final Launcher launcher;

    LauncherCallbackBridge(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onScreenAction(String action, int state) {
        this.launcher.onScreenAction(action, state);
    }
}
