/*
 * Click listener that handles a tapped website entry by its URL: an .apk ending, matched in any
 * letter case, starts the download dialog, and any other URL opens in the web view with nobar.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

class WebsiteClickListener implements View.OnClickListener {
    final NewSearchCenter searchCenter;
    final WebsiteInfo info;

    WebsiteClickListener(NewSearchCenter center, WebsiteInfo info) {
        this.searchCenter = center;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Lowercasing first means a URL such as setup.Apk also counts as a download.
        if (info.getUrl().toLowerCase().endsWith(".apk")) {
            DownloadHelper.showDownloadDialog(info.getUrl(), searchCenter.context);
        } else {
            JsonParser.openWebView(searchCenter.context, info.getUrl(), "nobar");
        }
    }
}
