/*
 * Click handler for an article's action button that picks a popup menu by authorship. It shows the
 * author's own menu when the signed-in user wrote the article, and the general menu otherwise.
 * When Setting.memberExpireDate() returns false, neither menu opens and the login tips are shown
 * instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ArticleActionClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter adapter;
    final ArticleEntity article;

    ArticleActionClickListener(CircleArticleView.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        if (Setting.memberExpireDate()) {
            // Compares the signed-in user's name with the article's author name. Both branches
            // call captureAnchor with the clicked view before opening their menu.
            if (!Setting.getUserInfo(adapter.outer.context).UserName.equals(article.getmUserName())) {
                adapter.outer.captureAnchor(view);
                adapter.outer.showArticleMenu(article);
                return;
            }
            adapter.outer.captureAnchor(view);
            adapter.outer.showOwnArticleMenu(article);
            return;
        }
        ToolHelper.showLoginTips(adapter.outer.context);
    }
}
