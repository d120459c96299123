package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

/**
 * Opens the website when the finger lifts, and consumes every touch event.
 */
class WebsiteTouchListener2 implements View.OnTouchListener {
    final NewSearchCenter searchCenter;
    final WebsiteInfo info;

    WebsiteTouchListener2(NewSearchCenter center, WebsiteInfo info) {
        this.searchCenter = center;
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens the target, so a touch that turns into a scroll (ending in
        // ACTION_CANCEL) does not open it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (info.getUrl().toLowerCase().endsWith(".apk")) {
                DownloadHelper.showDownloadDialog(info.getUrl(), searchCenter.context);
            } else {
                JsonParser.openWebView(searchCenter.context, info.getUrl(), "nobar");
            }
        }
        // Returning true consumes every event; without it the image, which is not clickable, would
        // get no more events after ACTION_DOWN and never see ACTION_UP.
        return true;
    }
}
