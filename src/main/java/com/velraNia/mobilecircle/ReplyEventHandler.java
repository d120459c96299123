/*
 * Handles the menu events of a single reply shown under an article. It keeps the article, the
 * reply, the reply's view and its isLast flag so that later callbacks can update the view.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.control.EventPool;

class ReplyEventHandler extends EventPool.EventListener {
    final ArticleListPage outer;
    final ArticleEntity article;
    final Article2ReplyEntity reply;
    final MyTextViewEx replyView;
    final boolean isLast;

    ReplyEventHandler(ArticleListPage articleListPage, EventPool eventPool, ArticleEntity articleEntity, Article2ReplyEntity article2ReplyEntity, MyTextViewEx replylist, boolean z) {
        eventPool.super();
        outer = articleListPage;
        article = articleEntity;
        reply = article2ReplyEntity;
        replyView = replylist;
        isLast = z;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String type = event.getType().toString();
        if (type.equals("Delete")) {
            // Deletes by article id, the signed-in user's name and the reply id.
            // ReplyDeleteCallback2 reads the fields of this handler.
            MobileApi.deleteReply(outer.context, article.getmID(),
                    Setting.getUserInfo(outer.context).UserName,
                    reply.getmID(), new ReplyDeleteCallback2(this));
        } else if (type.equals("Reply")) {
            // A reply without an author name cannot be answered, so no dialog opens.
            if (!TextUtils.isEmpty(reply.getmUserName())) {
                outer.openReplyDialog(article, replyView, reply.getmUserName(), reply.getmUserNick());
            }
        }
    }
}
