/*
 * Dialog button handler that passes the article captured at construction to its owning view's
 * manageFriendAction when pressed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleConfirmClickListener implements DialogInterface.OnClickListener {
    final ArticleEntity article;
    final CircleArticleView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so every button using this listener
        // triggers the same action.
        this.owner.manageFriendAction(this.article);
    }


    ArticleConfirmClickListener(CircleArticleView owner, ArticleEntity article) {
        this.owner = owner;
        this.article = article;
    }
}
