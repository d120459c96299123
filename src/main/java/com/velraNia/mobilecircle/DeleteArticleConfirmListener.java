/*
 * Confirm button of the delete dialog. It sends the article id with operation code 3 for the
 * signed-in user, and DeleteArticleCallback reads the page and article back through this listener.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

class DeleteArticleConfirmListener implements DialogInterface.OnClickListener {
    final ArticleListPage outer;
    final ArticleEntity article;

    DeleteArticleConfirmListener(ArticleListPage articleListPage, ArticleEntity articleEntity) {
        outer = articleListPage;
        article = articleEntity;
    }

    public void onClick(DialogInterface dialogUtil, int which) {
        //delete
        MobileApi.operateArticle(outer.context,
                Setting.getUserInfo(outer.context).UserName,
                article.getmID(), 3, "", "",
                new DeleteArticleCallback(this));
    }
}
