/*
 * Delayed task posted by DownloadEventRelay after a successful download. It opens the downloaded
 * file described by the task info, using the launcher reached through the relay's connection, and
 * skips a null task.
 */
package com.velraNia.launcher;

import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadTaskInfo;

class ResumeDownloadRunnable
        implements Runnable {
    final DownloadEventRelay relay;
    final DownloadTaskInfo task;

    ResumeDownloadRunnable(DownloadEventRelay relay, DownloadTaskInfo task) {
        this.relay = relay;
        this.task = task;
    }

    public void run() {
        if (this.task != null) {
            DownloadHelper.openDownloadedFile(this.task, this.relay.connection.launcher);
        }
    }
}
