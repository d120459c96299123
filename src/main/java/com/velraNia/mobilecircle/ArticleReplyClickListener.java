/*
 * Opens the page's reply dialog for the tapped article, passing along the reply container of the
 * row this listener was bound with. No reply-to name or nickname is supplied from this entry
 * point.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;

class ArticleReplyClickListener implements View.OnClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;
    final ArticleListPage.ArticleAdapter.ArticleViewHolder holder;

    ArticleReplyClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity, ArticleListPage.ArticleAdapter.ArticleViewHolder vh) {
        owner = adapter;
        entity = articleEntity;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        owner.outer.openReplyDialog(entity, holder.replyContainer, "", "");
    }
}
