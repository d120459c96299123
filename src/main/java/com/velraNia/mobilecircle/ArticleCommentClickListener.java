/*
 * Opens the outer view's reply dialog for the bound article and targets the row's reply list view.
 * It passes empty strings for the addressee and the url, where ReplyClickListener passes a reply's
 * user name and url.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.ArticleEntity;

// Comment button click
class ArticleCommentClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;
    final CircleArticleView.ArticleAdapter.ArticleViewHolder holder;

    ArticleCommentClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a, CircleArticleView.ArticleAdapter.ArticleViewHolder h) {
        parent = p; article = a; holder = h;
    }

    @Override
    public void onClick(View v) {
        parent.outer.showReplyDialog(article, holder.replyListView, "", "");
    }
}
