/*
 * Opens the outer view's reply dialog to answer the user who wrote the bound reply, passing the
 * reply text view and the url given at construction.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;

// Opens the input to answer the author of a reply
class ReplyClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final Article2ReplyEntity reply;
    final ArticleEntity article;
    final MyTextViewEx textView;
    final String url;

    ReplyClickListener(CircleArticleView.ArticleAdapter parent, Article2ReplyEntity reply, ArticleEntity article, MyTextViewEx textView, String url) {
        this.parent = parent; this.reply = reply; this.article = article; this.textView = textView; this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A reply whose user name is null or empty has no one to answer, so the click is ignored
        // and no dialog opens.
        if (!TextUtils.isEmpty(reply.getmUserName())) {
            parent.outer.showReplyDialog(article, textView, reply.getmUserName(), url);
        }
    }
}
