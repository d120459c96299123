/*
 * Handles the popup menu on a single reply. Delete asks MobileApi to remove the reply from its
 * article for the current user, and ReplyDeleteCallback handles the answer. Reply opens the reply
 * dialog addressed to the reply's author.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.control.EventPool;

class ReplyMenuListener extends EventPool.EventListener {
    final ArticleEntity article;
    final Article2ReplyEntity reply;
    final boolean hasPraise;
    final MyTextViewEx textView;
    final CircleArticleView owner;


    @Override
    public void onOperate(EventPool.OperateEvent caller) {
        var strMethodName = caller.getName().toString();
        // The article id, user name and reply id together identify the reply on the server.
        if (strMethodName.equals("Delete"))
            MobileApi.deleteReply(this.owner.context, this.article.getmID(), Setting.getUserInfo(this.owner.context).UserName, this.reply.getmID(), new ReplyDeleteCallback(this));
        else if ((strMethodName.equals("Reply")) && (!TextUtils.isEmpty(this.reply.getmUserName()))) {
            // This branch is reached only when the reply has an author name, so the dialog always
            // has someone to address.
            this.owner.showReplyDialog(this.article, this.textView, this.reply.getmUserName(), this.reply.getmUserNick());
        }
    }

    ReplyMenuListener(CircleArticleView owner, EventPool pool, ArticleEntity article, Article2ReplyEntity reply, MyTextViewEx textView, boolean hasPraise) {
        // Qualified superclass call needed because EventListener is an inner class of EventPool.
        pool.super();
        this.owner = owner;
        this.article = article;
        this.reply = reply;
        this.textView = textView;
        this.hasPraise = hasPraise;
    }
}
