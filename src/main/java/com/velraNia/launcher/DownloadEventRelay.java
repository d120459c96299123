/*
 * Listener registered with the download service that passes download events on to the launcher's
 * download bar and to the caller's callback held by its DownloadServiceConnection. Progress
 * updates the bar text and reaches the callback for any non-null url. Success and failure reach
 * the callback only when the url matches the connection's url. On success it also removes the bar
 * and unbinds once the service reports at most one task, and it may schedule opening the finished
 * file.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadTask;
import com.velraNia.download.DownloadTaskInfo;
import com.miraria.mobiletool.ToastUtils;

class DownloadEventRelay
        implements DownloadTask.DownloadListener2 {
    final DownloadServiceConnection connection;

    DownloadEventRelay(DownloadServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onStatusChanged(String url, String downloadedSize, String totalSize, int progress) {
        if (this.connection.launcher.downloadManager != null) {
            // The bar text is built as downloaded/total; sizes "3MB" and "10MB" give "3MB/10MB".
            this.connection.launcher.downloadManager.setProgressText(downloadedSize + "/" + totalSize);
        }
        if ((url != null) && (this.connection.callback != null)) {
            this.connection.callback.onStatusChanged(url, downloadedSize, totalSize, progress);
        }
    }

    @Override
    public void onFailure(String url, String filePath, String msg) {
        // Only the download this connection started is reported to its callback; events for other
        // urls skip this call but still reach the offline check below.
        if ((this.connection.url != null) && (this.connection.url.equals(url)) && (this.connection.callback != null)) {
            this.connection.callback.onFailure(url, filePath, msg);
        }
        // On failure while isOnline returns false, the launcher handles a network error and a
        // toast is shown.
        if (!Setting.isOnline(this.connection.context)) {
            this.connection.launcher.handleNetworkError();
            ToastUtils.showLongRes(R.string.net_error);
        }
    }

    @Override
    public void onSuccess(String url, String filePath) {
        if ((this.connection.url != null) && (this.connection.url.equals(url)) && (this.connection.callback != null)) {
            this.connection.callback.onSuccess(url, filePath);
        }
        if (this.connection.launcher.downloadService == null) {
            return;
        }
        DownLoadService service = this.connection.launcher.downloadService;
        // The task info is read from the service's static map into a local before the teardown
        // below, and that local is used for the open step.
        DownloadTaskInfo task = DownLoadService.tasks.get(url);
        // Last running download: hide the download bar and release the service.
        if ((this.connection.launcher.downloadService.getTaskCount() <= 1) && (this.connection.launcher.downloadManager != null)) {
            this.connection.launcher.downloadManager.dismiss();
            this.connection.launcher.downloadManager = null;
            try {
                // Unbind failures are ignored, so the connection reference is still cleared on the
                // next line.
                this.connection.launcher.downloadService.unbindService(this.connection.launcher.conn);
            } catch (Exception ignored) {
            }
            this.connection.launcher.conn = null;
        }
        if ((task != null) && (task.isOpenable()) && (this.connection.autoStart)) {
            // Opening the file is posted to the launcher handler with a 500 ms delay. This happens
            // only when the task exists, reports that it can be opened, and the connection asked
            // for auto start.
            this.connection.launcher.handler.postDelayed(new ResumeDownloadRunnable(this, task), 500L);
        }
    }
}
