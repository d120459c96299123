/*
 * Handles the reply to a video list request. A successful body goes to BackgroundExecutor inside a
 * UrlLoadTask for parsing, and a failure shows the network error toast. onFinish closes any
 * loading dialog and updates the refresh time.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class VideoListLoadCallback implements NetworkUtils.Callback<String> {
    final VideoWallpaperSearchView searchView;

    VideoListLoadCallback(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public void onStart(String url) {
    }

    public void onFinish(String url) {
        if (searchView.loadingDialog != null) {
            searchView.loadingDialog.dismiss();
            // Nulling the field after dismiss stops a later onFinish from dismissing the same
            // dialog again.
            searchView.loadingDialog = null;
        }
        searchView.updateRefreshTime(Boolean.valueOf(true));
    }

    public void onSuccess(String json, String url) {
        try {
            // If the executor throws, the exception is only printed and the reply is not parsed.
            BackgroundExecutor.getInstance().execute(new UrlLoadTask(this, json));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onFailure(com.miraria.mobiletool.NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLong(searchView.context, searchView.context.getString(R.string.net_error));
    }
}
