/*
 * Dialog button handler that retries a download by passing the captured url, file name, auto-start
 * flag, callback, context and notify flag to Launcher.startDownloadChecked.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.download.DownloadTask;

class DownloadRetryListener
        implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String url;
    final String fileName;
    final boolean autoStart;
    final DownloadTask.DownloadListener2 callback;
    final Context context;
    final boolean notify;

    DownloadRetryListener(Launcher launcher, String url, String fileName, boolean autoStart, DownloadTask.DownloadListener2 callback, Context context, boolean notify) {
        this.launcher = launcher;
        this.url = url;
        this.fileName = fileName;
        this.autoStart = autoStart;
        this.callback = callback;
        this.context = context;
        this.notify = notify;
    }

    public void onClick(DialogInterface dialog, int which) {
        // All arguments are final fields set at construction, so each click repeats exactly the
        // same request.
        this.launcher.startDownloadChecked(this.url, this.fileName, this.autoStart, this.callback, this.context, this.notify);
    }
}
