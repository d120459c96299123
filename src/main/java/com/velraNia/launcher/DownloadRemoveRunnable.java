/*
 * Runnable that removes a download manage view and then removes any pending posts of itself from
 * the launcher handler, so an extra scheduled copy does not run it again.
 */
package com.velraNia.launcher;

import com.velraNia.download.DownloadManageView;

class DownloadRemoveRunnable
        implements Runnable {
    final Launcher launcher;
    final DownloadManageView task;

    DownloadRemoveRunnable(Launcher launcher, DownloadManageView task) {
        this.launcher = launcher;
        this.task = task;
    }

    public void run() {
        this.task.remove();
        this.launcher.handler.removeCallbacks(this);
    }
}
