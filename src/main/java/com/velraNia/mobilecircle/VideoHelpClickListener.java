/*
 * Click handler that opens the video wallpaper help page. It appends API/help.aspx to the host
 * Setting.hostOf returns for the base address and passes the result to JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class VideoHelpClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    VideoHelpClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        JsonParser.openUrl(outer.context, Setting.hostOf("http://videotheme.example/") + "API/help.aspx");
    }
}
