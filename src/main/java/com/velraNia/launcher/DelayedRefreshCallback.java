/*
 * On a result, drops the launcher's welcome screen reference and schedules the loading indicator
 * to hide 4000 ms later through the main handler.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class DelayedRefreshCallback implements ResultCallback2 {
    final Launcher launcher;

    DelayedRefreshCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object result) {
        this.launcher.welcomeScreen = null;
        this.launcher.mainHandler.postDelayed(new DelayedRefreshRunnable(this), 4000);
    }
}
