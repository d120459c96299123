package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

/**
 * Reports the server backup: the server's success flag 1 is a saved backup, any other answer or
 * an upload error a failed one.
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
        if (Integer.valueOf(1).equals(result))
            Setting.showToast(launcher, String.format(launcher.getString(R.string.BackSuccessTips),
                    launcher.getString(R.string.MenuBackToFile_net)));
        else
            onFailure("");
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String error) {
        Setting.showToast(launcher, launcher.getString(R.string.BackFailureTips));
    }
}
