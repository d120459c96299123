/*
 * Opens a shared website's detail link through the adapter's openLink, with null as the second
 * argument, when the detail area is tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.WebsiteInfo;

class WebsiteDetailClickListener implements View.OnClickListener {
    final WebsiteInfo info;
    final ArticleListPage.ArticleAdapter owner;

    WebsiteDetailClickListener(ArticleListPage.ArticleAdapter adapter, WebsiteInfo websiteInfo) {
        owner = adapter;
        info = websiteInfo;
    }

    @Override
    public void onClick(View view) {
        owner.openLink(info.getDetail(), null);
    }
}
