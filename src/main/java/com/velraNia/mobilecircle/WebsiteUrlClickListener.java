/*
 * Click handler that has the adapter open a website's main URL with its package; it does the same
 * thing as WebsiteUrlPkgClickListener.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.WebsiteInfo;

class WebsiteUrlClickListener implements View.OnClickListener {

    final WebsiteInfo website;
    final ArticleAdapter owner;
    WebsiteUrlClickListener(ArticleAdapter owner, WebsiteInfo website) {
        this.owner=owner;
        this.website=website;
    }

    @Override
    public void onClick(View v) {
        owner.openLink(website.getUrl(), website.getPkg());
    }
}
