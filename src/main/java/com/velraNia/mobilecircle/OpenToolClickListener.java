/*
 * Click handler that opens VideoWallpaperUtils' voice dialog in the wallpaper view's context. It
 * passes null as the ResultCallback2, so this listener registers no result handler.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobiletool.VideoWallpaperUtils;

class OpenToolClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    OpenToolClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        VideoWallpaperUtils.showVoiceDialog(outer.context, (ResultCallback2) null);
    }
}
