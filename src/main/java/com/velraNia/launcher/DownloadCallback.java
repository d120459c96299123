/*
 * Only an object result acts: it must be a String, which is passed to startDownloadChecked as the
 * download source, with a RestoreDownloadCallback receiving the outcome. The other three callbacks
 * are empty.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.api.MobileApi;

class DownloadCallback implements MobileApi.ResultCallback {
    final Launcher launcher;

    DownloadCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onObjectResult(Object result) {
        this.launcher.startDownloadChecked((String) result, "", true, new RestoreDownloadCallback(this), this.launcher, false);
    }

    @Override
    public void onMessage(String msg) {
    }
}
