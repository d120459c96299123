/*
 * Positive-button handler of the delete confirmation dialog; it sends the delete request for one
 * article.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ArticleEntity article;
    final CircleArticleView owner;

    // 删除文章
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends operation code 3 and two empty strings with the current user's name and the
        // article id; ArticleDeleteCallback updates the list when the server answers.
        MobileApi.operateArticle(this.owner.context, Setting.getUserInfo(this.owner.context).UserName, this.article.getmID(), 3, "", "", new ArticleDeleteCallback(this));
    }


    ArticleDeleteConfirmListener(CircleArticleView owner, ArticleEntity article) {
        this.owner = owner;
        this.article = article;
    }
}
