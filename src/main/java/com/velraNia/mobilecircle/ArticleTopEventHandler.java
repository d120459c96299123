/*
 * Handles menu events for an article in the pinned-range context. It covers deletion, the
 * cancel-top action passed to buyRange with 7, and SetRange events whose numeric suffix is passed
 * to buyRange.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.StringUtils2;

class ArticleTopEventHandler extends EventPool.EventListener {
    final ArticleListPage outer;
    final ArticleEntity article;

    ArticleTopEventHandler(ArticleListPage articleListPage, EventPool eventPool, ArticleEntity articleEntity) {
        eventPool.super();
        outer = articleListPage;
        article = articleEntity;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String type = event.getType().toString();
        if (type.equals("DeleteArticle")) {
            outer.confirmDelete(article);
        } else if (type.equals("CANCELTOP")) {
            outer.buyRange(article, 7);
        } else if (type.startsWith("SetRange")) {
            // The text after the prefix becomes the range. For example, "SetRange3" yields 3, so
            // buyRange(article, 3) is called.
            type = type.replace("SetRange", "");
            int topRange = StringUtils2.parseInt(type);
            outer.buyRange(article, topRange);
        }
    }
}
