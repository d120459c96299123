/*
 * Dialog button handler that passes its article to ArticleListPage.deleteArticle; the page handles
 * the rest of the deletion.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.entity.ArticleEntity;

class DeleteArticleDialogListener implements DialogInterface.OnClickListener {
    final ArticleListPage outer;
    final ArticleEntity article;

    DeleteArticleDialogListener(ArticleListPage articleListPage, ArticleEntity articleEntity) {
        outer = articleListPage;
        article = articleEntity;
    }

    public void onClick(DialogInterface dialogInterface, int id2) {
        outer.deleteArticle(article);
    }
}
