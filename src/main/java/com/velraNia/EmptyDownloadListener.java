/*
 * Download listener whose status, failure and success callbacks all do nothing, so a download can
 * run with no reaction to its progress or result.
 */
package com.velraNia;

import com.velraNia.download.DownloadTask;

final class EmptyDownloadListener implements DownloadTask.DownloadListener2 {
    EmptyDownloadListener() {
    }

    @Override
    public void onStatusChanged(String downloadUrl, String filePath, String appName, int status) {
    }

    @Override
    public void onFailure(String downloadUrl, String filePath, String msg) {
    }

    @Override
    public void onSuccess(String downloadUrl, String filePath) {
    }
}
