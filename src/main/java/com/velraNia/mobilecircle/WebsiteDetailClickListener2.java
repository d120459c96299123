/*
 * Click handler that has the adapter open a website's detail link along with its package, both
 * read from the WebsiteInfo captured at construction.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.WebsiteInfo;

class WebsiteDetailClickListener2 implements View.OnClickListener {
    final ArticleAdapter owner;
    final WebsiteInfo website;
    WebsiteDetailClickListener2(ArticleAdapter owner, WebsiteInfo website) {
        this.owner=owner;
        this.website=website;
    }

    @Override
    public void onClick(View v) {
        owner.openLink(website.getDetail(), website.getPkg());
    }
}
