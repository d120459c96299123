/*
 * Dispatches the per-article popup menu by event name. Delete asks for confirmation, Attention
 * adds or cancels following depending on the article's relationship code, Message opens a chat
 * with the author, and CANCELTOP calls setRange with 7. Attention and Message first require
 * Setting.memberExpireDate to be true and otherwise show a login tip.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.QQUserInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.EventPool;

class ArticleMenuListener extends EventPool.EventListener {
    final ArticleEntity article;
    final CircleArticleView owner;

    // 文章菜单的事件回调
    @Override
    public void onOperate(EventPool.OperateEvent caller) {
        var strMethodName = caller.getName().toString();
        if (strMethodName.equals("DeleteArticle")) {
            this.owner.confirmDeleteArticle(this.article);
        } else if (strMethodName.equals("Attention")) {
            if (Setting.memberExpireDate()) {
                // Relationship 4 or 2 adds attention, and 3 or 1 asks to cancel it; any other
                // value does nothing.
                if ((this.article.getmRelationship().equals("4")) || (this.article.getmRelationship().equals("2"))) {
                    this.owner.addAttention(this.article);
                } else if ((this.article.getmRelationship().equals("3")) ||
                        (this.article.getmRelationship().equals("1"))) {
                    this.owner.confirmCancelAttention(this.article);
                }
            } else {
                ToolHelper.showLoginTips(this.owner.context);
            }
        } else if (strMethodName.equals("Message")) {
            if (Setting.memberExpireDate()) {
                // Articles with no author name are skipped, and so are the user's own articles, so
                // a user never opens a chat with themselves.
                if ((!TextUtils.isEmpty(this.article.getmUserName())) && (!Setting.getUserInfo(this.owner.context).UserName.equals(this.article.getmUserName()))) {
                    QQUserInfo user = new QQUserInfo();
                    user.setUserName(this.article.getmUserName());
                    if (!TextUtils.isEmpty(this.article.getmUserName())) {
                        user.setNickName(this.article.getmNickName());
                    }
                    user.setHeadImg(this.article.getmHeadImg());
                    // Both the context and its launcher are checked; with no launcher the tap does
                    // nothing.
                    if ((this.owner.context != null) && (Launcher.getLauncher(this.owner.context) != null)) {
                        Launcher.getLauncher(this.owner.context).openChat(Setting.messageWindow, user);
                    }
                }
            } else {
                ToolHelper.showLoginTips(this.owner.context);
            }
        } else if (strMethodName.equals("CANCELTOP")) {// 取消置顶
            this.owner.setRange(this.article, 7);
        }
    }

    ArticleMenuListener(CircleArticleView owner, EventPool pool, ArticleEntity article) {
        // EventListener is an inner class of EventPool, so its superclass constructor must be
        // called through a pool instance.
        pool.super();
        this.owner = owner;
        this.article = article;
    }
}
