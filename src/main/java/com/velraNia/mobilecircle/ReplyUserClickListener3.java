/*
 * Click handler on a reply's user. It opens the page's reply dialog for the article, passing the
 * content view, the replied user's name and the userKey captured when the listener was built.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.mobilecircle.ArticleListPage.ArticleAdapter;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;

class ReplyUserClickListener3 implements View.OnClickListener {
    final String userKey;
    final Article2ReplyEntity reply;
    final ArticleEntity article;
    final MyTextViewEx contentView;

    final ArticleAdapter owner;

    ReplyUserClickListener3(ArticleAdapter owner, Article2ReplyEntity reply, ArticleEntity article, MyTextViewEx contentView, String userKey) {
        this.owner=owner;
        this.reply=reply;
        this.article=article;
        this.contentView=contentView;
        this.userKey=userKey;
    }

    @Override
    public void onClick(View v) {
        // A reply with an empty or null user name is ignored, so the dialog never opens without a
        // target name.
        if (!TextUtils.isEmpty(reply.getmUserName())) {
            owner.page.openReplyDialog(this.article, this.contentView, reply.getmUserName(), userKey);
        }
    }
}
