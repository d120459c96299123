/*
 * Handles a tap anywhere on a grid cell outside the cover by opening the detail of the article
 * bound to that cell, reaching the Launcher through the adapter's context.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleLaunchClickListener implements View.OnClickListener {
    final ArticleGridView.ArticleAdapter adapter;
    final ArticleEntity article;

    ArticleLaunchClickListener(ArticleGridView.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(adapter.context).openArticleDetail(article);
    }
}
