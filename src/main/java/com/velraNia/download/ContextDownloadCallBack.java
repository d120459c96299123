/*
 * Download callback for a DownloadTask that also holds a Context so it can check connectivity.
 * Progress becomes onStatusChanged calls with formatted sizes, and reaching 100 or success goes
 * through reportFinished, with the finished flag stopping onSuccess from reporting a second time.
 * A failure whose message contains "completely" counts as finished; any other failure reports
 * onFailure with an empty message when Setting.isOnline says the device is offline, or calls
 * resume on the task when it is online. pending is set after either path.
 */
package com.velraNia.download;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velraNia.Setting;

import java.io.File;

class ContextDownloadCallBack extends RequestCallBack<File> {
    final Context context;
    final DownloadTask owner;
    private boolean finished;

    ContextDownloadCallBack(DownloadTask owner, Context context) {
        this.owner = owner;
        this.context = context;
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
                if (!Setting.isOnline(this.context)) {
                    this.owner.listener.onFailure(this.owner.url, this.owner.getFilePath(), "");
                } else {
                    this.owner.resume();
                }
            } else {
                this.owner.reportFinished();
            }
        }
        this.owner.pending = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Truncated percentage: 300 of 1000 gives 30, and 999 of 1000 gives 99.9, which the int
        // cast cuts to 99.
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
