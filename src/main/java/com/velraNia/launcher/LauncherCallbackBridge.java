package com.velraNia.launcher;

/**
 * Forwards screen actions from LauncherActions to the launcher; holds no state of its own.
 */
class LauncherCallbackBridge
        implements LauncherActions.ScreenActionListener {
    final Launcher launcher;

    LauncherCallbackBridge(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public void onAction(String paramString, int paramInt) {
        // Passes the action name and integer through unchanged.
        Launcher.access$5900(this.launcher, paramString, paramInt);
    }
}
