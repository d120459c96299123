package com.velraNia.launcher;

import com.velraNia.download.DownloadManageView;

/**
 * Removes a download entry, then removes itself from the handler so a pending repost does not run
 * again.
 */
class DownloadRemoveRunnable
        implements Runnable {
    final Launcher launcher;
    final DownloadManageView task;

    DownloadRemoveRunnable(Launcher paramLauncher, DownloadManageView paramDownloadManageView) {
        this.launcher = paramLauncher;
        this.task = paramDownloadManageView;
    }

    public void run() {
        this.task.remove();
        this.launcher.handler.removeCallbacks(this);
    }
}
