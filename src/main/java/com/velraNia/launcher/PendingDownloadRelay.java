package com.velraNia.launcher;

import com.velraNia.download.DownloadTask;

/**
 * Forwards only this connection's url events to the callback; progress is ignored.
 */
class PendingDownloadRelay
        implements DownloadTask.DownloadListener2 {
    final PendingDownloadConnection connection;

    PendingDownloadRelay(PendingDownloadConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onFailure(String paramString1, String paramString2, String paramString3) {
        if ((this.connection.url != null) && (this.connection.url.equals(paramString1)) && (this.connection.callback != null)) {
            this.connection.callback.onFailure(paramString1, paramString2, paramString3);
        }
    }

    @Override
    public void onSuccess(String paramString1, String paramString2) {
        if ((this.connection.url != null) && (this.connection.url.equals(paramString1)) && (this.connection.callback != null)) {
            this.connection.callback.onSuccess(paramString1, paramString2);
        }
    }

    @Override
    public void onStatusChanged(String paramString1, String paramString2, String paramString3, int paramInt) {
    }
}
