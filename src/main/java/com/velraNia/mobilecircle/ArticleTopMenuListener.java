/*
 * Handles the article's range menu. Delete and CANCELTOP go to the owner as in the general article
 * menu. Any item whose name starts with SetRange passes the number that follows to setRange.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.StringUtils2;

class ArticleTopMenuListener extends EventPool.EventListener {
    final ArticleEntity article;
    final CircleArticleView owner;

    // 文章“设置范围”菜单回调
    @Override
    public void onOperate(EventPool.OperateEvent caller) {
        var strMethodName = caller.getName().toString();
        if (strMethodName.equals("DeleteArticle")) {
            this.owner.confirmDeleteArticle(this.article);
        } else if (strMethodName.equals("CANCELTOP")) {
            this.owner.setRange(this.article, 7);
        } else if (strMethodName.startsWith("SetRange")) {
            // For example "SetRange4" becomes "4", which becomes operation 4.
            this.owner.setRange(this.article, StringUtils2.toInt(strMethodName.replace("SetRange", "")));
        }
    }

    ArticleTopMenuListener(CircleArticleView owner, EventPool pool, ArticleEntity article) {
        pool.super();
        this.owner = owner;
        this.article = article;
    }
}
