/*
 * Marks an article's relationship as "1" whenever its callback fires, whatever the result.
 * ArticleEventHandler then routes the next Attention event to confirmUnfollow.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class RelationshipMarkCallback implements ResultCallback2 {
    final ArticleListPage outer;
    final ArticleEntity article;

    RelationshipMarkCallback(ArticleListPage articleListPage, ArticleEntity articleEntity) {
        outer = articleListPage;
        article = articleEntity;
    }

    public void onResult(Object result) {
        article.setmRelationship("1");
    }
}
