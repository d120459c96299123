/*
 * Click handler for an HTML ad. It shows a long toast made from the clikc_h5_tip format and the
 * ad's info type, then opens the ad's own link with "nobar".
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class HtmlAdLinkClickListener implements View.OnClickListener {

    final ArticleEntity article;
    final ArticleAdapter owner;

    HtmlAdLinkClickListener(ArticleAdapter owner, ArticleEntity article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showLong(String.format(owner.page.context.getString(R.string.clikc_h5_tip), article.getHtmlAdInfo().getInfotype()));
        // Uses getLink, not the category URL that HtmlAdCategoryClickListener opens.
        JsonParser.openUrl(owner.page.context, article.getHtmlAdInfo().getLink(), "nobar");
    }
}
