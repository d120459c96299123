/*
 * Second init stage posted by LauncherInitTask. It registers the launcher with the application
 * object, passes the saved instance Bundle to saveState, then calls finishInit, in that order.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;

class LauncherPostInitTask
        implements Runnable {
    final LauncherInitTask parent;

    LauncherPostInitTask(LauncherInitTask parent) {
        this.parent = parent;
    }

    public void run() {
        ((Setting) this.parent.launcher.getApplication()).setLauncher(this.parent.launcher);
        this.parent.launcher.saveState(this.parent.savedState);
        this.parent.launcher.finishInit();
    }
}
