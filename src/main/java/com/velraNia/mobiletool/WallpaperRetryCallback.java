/*
 * Result callback that ignores its data and opens the live wallpaper picker for its stored path;
 * it serves as the volume dialog's finish callback on the first apply.
 */
package com.velraNia.mobiletool;

import android.content.Context;

import com.velraNia.mobilecircle.tool.ResultCallback2;

final class WallpaperRetryCallback implements ResultCallback2 {
    final Context context;
    final String path;

    WallpaperRetryCallback(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onResult(Object data) {
        VideoWallpaperUtils.launchLiveWallpaperPicker(context, path);
    }
}
