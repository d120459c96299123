package com.velraNia.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Callback of a retried or resumed download: it sets pending before notifying, so the listener
 * already sees the flag set.
 */
class ServiceDownloadCallBack extends RequestCallBack<File> {
    final DownloadTask owner;
    private boolean finished;

    ServiceDownloadCallBack(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        if (!this.finished && this.owner.listener != null) {
            this.finished = true;
            this.owner.reportFinished();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.owner.pending = true;
        if (this.owner.listener != null) {
            if (msg == null || !msg.contains("completely")) {
                // This is the retry (or a resume): its failure is reported, so retries end.
                this.owner.listener.onFailure(this.owner.url, this.owner.getFilePath(), "");
            } else {
                this.owner.reportFinished();
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Same truncated percentage as the other callbacks; a total of 0 yields no valid 100.
        int progress = (int) ((((float) current) / ((float) total)) * 100.0f);
        if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(this.owner.url, DownloadTask.formatSize(current), DownloadTask.formatSize(total), progress);
        }
        if (progress == 100 && this.owner.listener != null) {
            this.finished = true;
            this.owner.reportFinished();
        }
    }
}
