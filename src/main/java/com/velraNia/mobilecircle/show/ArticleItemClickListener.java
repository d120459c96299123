/*
 * Handles a tap on an article's cover. For info types "1" and "2" it shows the article's file list
 * as pictures starting at index 0. For "3" and "6" it opens the article detail, and other types do
 * nothing.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleGridView.ArticleAdapter adapter;
    final ArticleEntity article;

    ArticleItemClickListener(ArticleGridView.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if("1".equals(article.getmInfoType()) || "2".equals(article.getmInfoType())){
            Launcher.getLauncher(adapter.context).showPictures(article.getmFileList(), 0);
        }else if("3".equals(article.getmInfoType()) || "6".equals(article.getmInfoType())){
            Launcher.getLauncher(adapter.context).openArticleDetail(article);
        }
    }
}
