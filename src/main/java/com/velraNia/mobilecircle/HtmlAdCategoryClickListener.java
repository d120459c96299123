/*
 * Click handler for an HTML ad. It shows a long toast made from the clikc_h5_tip format and the
 * ad's info type, then opens the ad's category URL with the "nobar" option.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class HtmlAdCategoryClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final ArticleAdapter owner;

    HtmlAdCategoryClickListener(ArticleAdapter owner, ArticleEntity article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showLong(String.format(owner.page.context.getString(R.string.clikc_h5_tip), article.getHtmlAdInfo().getInfotype()));
        // Opens getCategoryurl, where HtmlAdLinkClickListener opens getLink instead.
        JsonParser.openUrl(owner.page.context, article.getHtmlAdInfo().getCategoryurl(), "nobar");
    }
}
