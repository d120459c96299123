/*
 * Download callback for a DownloadTask that turns transfer events into listener calls: progress as
 * formatted sizes plus a percentage, completion through reportFinished, and failures as onFailure
 * with an empty message. A failure whose message contains "completely" is treated as a finished
 * download instead. The finished flag keeps onSuccess from reporting again once onLoading has
 * reached 100, and every failure leaves the task marked pending.
 */
package com.velraNia.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallBack extends RequestCallBack<File> {
    final DownloadTask owner;
    private boolean finished;

    DownloadCallBack(DownloadTask owner) {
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
        if (this.owner.listener != null) {
            if (msg == null || !msg.contains("completely")) {
                this.owner.listener.onFailure(this.owner.url, this.owner.getFilePath(), "");
            } else {
                this.owner.reportFinished();
            }
        }
        // pending is set after the listener runs, and also when no listener is attached.
        this.owner.pending = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        int progress = (int) ((((float) current) / ((float) total)) * 100.0f);
        if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(this.owner.url, DownloadTask.formatSize(current), DownloadTask.formatSize(total), progress);
        }
        // Commits the temp file and reports success as soon as progress reaches 100; onSuccess
        // covers downloads whose total is unknown.
        if (progress == 100 && this.owner.listener != null) {
            this.finished = true;
            this.owner.reportFinished();
        }
    }
}
