/*
 * Runnable that refreshes the QQ panel with the stored flag, but only if Setting.showQQ is set at
 * the moment it runs.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;

class DelayedRefreshRunnable2 implements Runnable {
    final boolean flag;
    final Launcher launcher;

    DelayedRefreshRunnable2(Launcher launcher, boolean flag) {
        this.launcher = launcher;
        this.flag = flag;
    }

    public void run() {
        if (Setting.showQQ) {
            Launcher.refreshQQPanel(this.launcher, this.flag);
        }
    }
}
