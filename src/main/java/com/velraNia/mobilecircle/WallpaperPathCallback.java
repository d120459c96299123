/*
 * Image result callback that forwards the chosen file path to the view's fileHandler as message
 * 1000, so the upload starts on that handler's thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class WallpaperPathCallback implements ResultCallback2 {
    final WallpaperDiyView view;

    WallpaperPathCallback(WallpaperDiyView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {

        // The result is expected to be a String path; any other type fails the cast.
        String filePath = (String) result;

        Message msg = view.fileHandler.obtainMessage();
        msg.obj = filePath;
        msg.what = 1000;

        view.fileHandler.sendMessage(msg);

    }
}
