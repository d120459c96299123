/*
 * Opens a shared website link. A URL ending in ".apk" shows the download dialog, and any other URL
 * goes to JsonParser.openUrl in "nobar" mode.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;

class WebsiteLinkClickListener implements View.OnClickListener {
    final WebsiteInfo info;
    final ArticleListPage.ArticleAdapter owner;

    WebsiteLinkClickListener(ArticleListPage.ArticleAdapter adapter, WebsiteInfo websiteInfo) {
        owner = adapter;
        info = websiteInfo;
    }

    @Override
    public void onClick(View view) {
        if (info.getUrl().toLowerCase().endsWith(".apk")) {
            DownloadHelper.showDownloadDialog(info.getUrl(), owner.outer.context);
        } else {
            JsonParser.openUrl(owner.outer.context, info.getUrl(), "nobar");
        }
    }
}
