/*
 * Service connection used when starting a download. On bind it stores the download service on the
 * launcher and registers a DownloadEventRelay that reads this object's callback, url, flags and
 * context. When a url was given, it also starts that download and shows the result window; with a
 * null url it only stores the service and registers the relay.
 */
package com.velraNia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadTask;

class DownloadServiceConnection
        implements ServiceConnection {
    final Launcher launcher;
    final DownloadTask.DownloadListener2 callback;
    final String url;
    final Context context;
    final boolean autoStart;
    final String fileName;
    final boolean notify;

    DownloadServiceConnection(Launcher launcher, DownloadTask.DownloadListener2 callback, String url, Context context, boolean autoStart, String fileName, boolean notify) {
        this.launcher = launcher;
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.autoStart = autoStart;
        this.fileName = fileName;
        this.notify = notify;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        DownLoadService.ServiceBinder binder = (DownLoadService.ServiceBinder) service;
        this.launcher.downloadService = binder.getService();
        this.launcher.downloadService.addListener(new DownloadEventRelay(this));
        if (this.url != null) {
            // The fourth argument here is notify; autoStart is kept only for the relay's
            // open-on-success check.
            DownloadHelper.startDownloadService(this.url, this.fileName, this.context, this.notify);
            this.launcher.showDownloadResult(this.context);
        }
    }

    /**
     * Nothing is cleared on disconnect, so launcher.downloadService keeps its last value.
     */
    public void onServiceDisconnected(ComponentName name) {
    }
}
