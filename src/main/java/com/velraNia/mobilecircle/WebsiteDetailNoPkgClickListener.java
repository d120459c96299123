/*
 * Click handler that opens a website's detail link through the adapter with an empty package
 * string; WebsiteDetailClickListener2 passes the site's package instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.WebsiteInfo;

class WebsiteDetailNoPkgClickListener implements View.OnClickListener {
    final WebsiteInfo website;
    final ArticleAdapter owner;

    WebsiteDetailNoPkgClickListener(ArticleAdapter owner, WebsiteInfo website) {
        this.owner = owner;
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        owner.openLink(website.getDetail(),"");
    }
}
