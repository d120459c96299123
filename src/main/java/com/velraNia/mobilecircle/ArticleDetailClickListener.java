/*
 * Starts sharing the tapped article through the page's shareArticle. The page context is cast to
 * Activity, so the list must be hosted by an activity or the cast throws.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleDetailClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleDetailClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        owner.outer.shareArticle((Activity) owner.outer.context, entity);
    }
}
