package com.velraNia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadTask;

/**
 * Binds to the download service for a download that reports only completion and errors, not
 * progress.
 */
class PendingDownloadConnection
        implements ServiceConnection {
    final Launcher launcher;
    final String url;
    final DownloadTask.DownloadListener2 callback;
    final String fileName;
    final Context context;
    final boolean autoStart;

    PendingDownloadConnection(Launcher paramLauncher, String paramString1, DownloadTask.DownloadListener2 paramDownloadListener2, String paramString2, Context paramContext, boolean paramBoolean) {
        this.launcher = paramLauncher;
        this.url = paramString1;
        this.callback = paramDownloadListener2;
        this.fileName = paramString2;
        this.context = paramContext;
        this.autoStart = paramBoolean;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        DownLoadService.ServiceBinder localServiceBinder = (DownLoadService.ServiceBinder) paramIBinder;
        this.launcher.downloadService = localServiceBinder.getService();
        this.launcher.downloadService.addListener(new PendingDownloadRelay(this));
        if (this.url != null) {
            // Here autoStart fills the fourth argument of startDownloadService, where
            // DownloadServiceConnection passes notify.
            DownloadHelper.startDownloadService(this.url, this.fileName, this.context, this.autoStart);
        }
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
    }
}
