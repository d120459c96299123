package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

/**
 * Opens the website as soon as the finger touches down, before any click is recognised, and
 * consumes every touch event.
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
        // Only ACTION_DOWN opens the target, so the later move and up events of the same touch do
        // not open it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (info.getUrl().toLowerCase().endsWith(".apk")) {
                DownloadHelper.showDownloadDialog(info.getUrl(), searchCenter.context);
            } else {
                JsonParser.openWebView(searchCenter.context, info.getUrl(), "nobar");
            }
        }
        // Returning true consumes every event, so this view never produces normal click or scroll
        // handling.
        return true;
    }
}
