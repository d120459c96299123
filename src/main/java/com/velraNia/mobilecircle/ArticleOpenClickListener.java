/*
 * Opens the full article view for a tapped list row, unless ToolHelper.pendingFlag has just been
 * raised by a video tap.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ArticleOpenClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleOpenClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public void onClick(View view) {
        // VideoListClickListener2 sets this flag. Clearing it here swallows exactly one article
        // open, so the next tap on the row opens the article normally.
        if (ToolHelper.pendingFlag) {
            ToolHelper.pendingFlag = false;
            return;
        }
        Launcher.getInstance(owner.outer.context).showArticle(entity);
    }
}
