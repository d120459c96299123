/*
 * Callback for a room's file-list request. Object results are passed to showFiles, message and
 * failure both stop the progress bar and the list's refresh, and failure also shows an empty
 * result.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;

/**
 * Reply to a room's file list: the files are shown, and the loading indicators stop.
 */
class FileListCallback implements MobileApi.ResultCallback {
    final QQGroupFileView owner;

    FileListCallback(QQGroupFileView owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onObjectResult(Object result) {
        // The cast assumes the API's object result is a List of QQMsg.
        owner.showFiles((List<QQMsg>) result);
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
        owner.progressBar.setVisibility(View.GONE);
        owner.fileList.onRefreshComplete();
    }

    @Override
    public void onFailure(String message) {
        owner.progressBar.setVisibility(View.GONE);
        owner.fileList.onRefreshComplete();
        // showFiles receives null after a failure.
        owner.showFiles(null);
    }
}
