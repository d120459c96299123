/*
 * Download listener that forwards success and failure to the connection's callback only for the
 * url that connection started. It ignores events for other urls and does nothing when the url or
 * callback is null. Progress events are dropped, and there is no bar, unbind or toast handling
 * here.
 */
package com.velraNia.launcher;

import com.velraNia.download.DownloadTask;

class PendingDownloadRelay
        implements DownloadTask.DownloadListener2 {
    final PendingDownloadConnection connection;

    PendingDownloadRelay(PendingDownloadConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onFailure(String url, String filePath, String msg) {
        if ((this.connection.url != null) && (this.connection.url.equals(url)) && (this.connection.callback != null)) {
            this.connection.callback.onFailure(url, filePath, msg);
        }
    }

    @Override
    public void onSuccess(String url, String filePath) {
        if ((this.connection.url != null) && (this.connection.url.equals(url)) && (this.connection.callback != null)) {
            this.connection.callback.onSuccess(url, filePath);
        }
    }

    @Override
    public void onStatusChanged(String url, String downloadedSize, String totalSize, int progress) {
    }
}
