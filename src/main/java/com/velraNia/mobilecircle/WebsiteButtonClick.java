/*
 * Click listener that opens a website entry: a URL ending in .apk shows a download dialog, and any
 * other URL opens in the web view with the nobar option.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

class WebsiteButtonClick implements View.OnClickListener {
    final NewSearchCenter searchCenter;
    final WebsiteInfo info;

    WebsiteButtonClick(NewSearchCenter center, WebsiteInfo info) {
        this.searchCenter = center;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Lowercasing first means a URL such as App.APK also counts as a download.
        if (info.getUrl().toLowerCase().endsWith(".apk")) {
            DownloadHelper.showDownloadDialog(info.getUrl(), searchCenter.context);
        } else {
            JsonParser.openWebView(searchCenter.context, info.getUrl(), "nobar");
        }
    }
}
