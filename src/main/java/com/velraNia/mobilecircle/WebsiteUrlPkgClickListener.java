/*
 * Click handler that has the adapter open a website's main URL together with its package, both
 * taken from the WebsiteInfo captured at construction.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.WebsiteInfo;

class WebsiteUrlPkgClickListener implements View.OnClickListener {
    final WebsiteInfo website;
    final ArticleAdapter owner;

    WebsiteUrlPkgClickListener(ArticleAdapter owner, WebsiteInfo website) {
        this.owner = owner;
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        owner.openLink(website.getUrl(), website.getPkg());
    }
}
