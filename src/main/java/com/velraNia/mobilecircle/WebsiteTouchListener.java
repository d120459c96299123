/*
 * Picks the action from the URL's ending, ignoring case. A URL ending in ".apk" opens the download
 * dialog, and any other URL is opened with the "nobar" option.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

/**
 * Touch handler for a website entry; it reacts on the up event, not on a full click.
 */
class WebsiteTouchListener implements View.OnTouchListener {
    final WebsiteInfo website;
    final ArticleAdapter owner;
    WebsiteTouchListener(ArticleAdapter owner, WebsiteInfo website) {
        this.owner=owner;
        this.website=website;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lower-casing first means a URL ending in ".APK" also goes to the download dialog.
            if (website.getUrl().toLowerCase().endsWith(".apk")) {
                DownloadHelper.showDownloadDialog(website.getUrl(), owner.page.context);
            } else {
                JsonParser.openUrl(owner.page.context, website.getUrl(), "nobar");
            }
        }
        // Returns true for every event, so the touch is consumed and the view gets no normal click
        // from it.
        return true;
    }
}
