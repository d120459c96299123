/*
 * Click handler that opens one article, fixed when the listener is built, through the launcher
 * found from the adapter page's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleClickListener3 implements View.OnClickListener {
    final ArticleEntity article;
    final ArticleAdapter owner;
    ArticleClickListener3(ArticleAdapter owner, ArticleEntity article) {
        this.owner=owner;
        this.article=article;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(owner.page.context).openArticle(article);
    }
}
