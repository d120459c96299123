package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

/**
 * Click handler for an article's action button; non-logged-in users get a login prompt instead of
 * a menu.
 */
class ArticleActionClickListener implements View.OnClickListener {
    final ArticleFeedView.ArticleAdapter adapter;
    final ArticleEntity article;

    ArticleActionClickListener(ArticleFeedView.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        // The view location is stored before either menu opens so the menu can be anchored to the
        // tapped view.
        if (Setting.memberExpireDate()) {
            // Someone else's article gets the article menu; the user's own article gets the range
            // menu instead.
            if (!Setting.autoAlarmMessage(adapter.owner.context).UserName.equals(article.getmUserName())) {
                adapter.owner.storeViewLocation(view);
                adapter.owner.showArticleMenu(article);
                return;
            }
            adapter.owner.storeViewLocation(view);
            adapter.owner.showRangeMenu(article);
            return;
        }
        ToolHelper.showLoginTips(adapter.owner.context);
    }
}
