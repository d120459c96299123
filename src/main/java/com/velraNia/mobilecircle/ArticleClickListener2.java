/*
 * Shares the bound article when clicked; it casts the outer view's context to Activity, so that
 * context must be an Activity or the cast throws.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;

// Item click for opening an article
class ArticleClickListener2 implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;

    ArticleClickListener2(CircleArticleView.ArticleAdapter p, ArticleEntity a) { parent = p; article = a; }

    @Override
    public void onClick(View v) {
        parent.outer.shareArticle((Activity) parent.outer.context, article);
    }
}
