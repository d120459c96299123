package com.velraNia.launcher;

import com.velraNia.mobilecircle.api.MobileApi;

/**
 * Upload callback that discards every notification, including failures, so callers get no
 * feedback.
 */
class NoOpDownloadCallback implements MobileApi.UploadCallback {
    final Launcher launcher;

    NoOpDownloadCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onObjectResult(Object result) {
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String error) {
    }
}
