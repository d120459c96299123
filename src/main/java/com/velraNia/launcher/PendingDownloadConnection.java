/*
 * Service connection for downloads whose events need no bar handling. On bind it stores the
 * service on the launcher and registers a PendingDownloadRelay that reports only success and
 * failure for this url. It then starts the download when a url was given.
 */
package com.velraNia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadTask;

class PendingDownloadConnection
        implements ServiceConnection {
    final Launcher launcher;
    final String url;
    final DownloadTask.DownloadListener2 callback;
    final String fileName;
    final Context context;
    final boolean autoStart;

    PendingDownloadConnection(Launcher launcher, String url, DownloadTask.DownloadListener2 callback, String fileName, Context context, boolean autoStart) {
        this.launcher = launcher;
        this.url = url;
        this.callback = callback;
        this.fileName = fileName;
        this.context = context;
        this.autoStart = autoStart;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        DownLoadService.ServiceBinder binder = (DownLoadService.ServiceBinder) service;
        this.launcher.downloadService = binder.getService();
        this.launcher.downloadService.addListener(new PendingDownloadRelay(this));
        if (this.url != null) {
            // Here the fourth argument is autoStart, where DownloadServiceConnection passes its
            // notify flag, and no result window is shown.
            DownloadHelper.startDownloadService(this.url, this.fileName, this.context, this.autoStart);
        }
    }

    /**
     * A disconnect leaves launcher.downloadService as it was.
     */
    public void onServiceDisconnected(ComponentName name) {
    }
}
