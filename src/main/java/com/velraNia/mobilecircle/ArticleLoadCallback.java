/*
 * Takes a list result from the API, appends only its first article to the owner's article list and
 * refreshes the adapter; failures, messages and plain results are ignored.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

import java.util.List;

// Adds the first loaded article to the list
class ArticleLoadCallback implements MobileApi.ResultCallback {
    final CircleArticleView owner;

    ArticleLoadCallback(CircleArticleView v) { owner = v; }

    @Override
    public void onObjectResult(Object result) {
        // This is an unchecked cast, so a result that is not a list throws ClassCastException.
        List<ArticleEntity> list = (List<ArticleEntity>) result;
        // A null or empty list leaves the article, the list and the adapter untouched, and any
        // elements after index 0 are dropped.
        if (list != null && list.size() != 0) {
            owner.article = list.get(0);
            owner.articles.add(owner.article);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(String message) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
