/*
 * Receives the result of loading one article and updates the owning CircleArticleView's fields. A
 * successful object result stores the article and posts message 1994 to the owner's handler, so
 * the screen update runs on that handler. The other callbacks step the page index back, set the
 * view mode or finish the pull refresh.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

// Callback for loading a single article
class ArticleCallback implements MobileApi.ResultCallback {
    final CircleArticleView owner;

    ArticleCallback(CircleArticleView v) { owner = v; }

    @Override
    public void onObjectResult(Object result) {
        // The result is cast to ArticleEntity, so a result of any other type throws
        // ClassCastException.
        owner.article = (ArticleEntity) result;
        Message message = owner.handler.obtainMessage(1994);
        owner.handler.sendMessage(message);
    }

    @Override
    public void onResult(String message) {
        owner.viewMode = 1;
    }

    @Override
    public void onFailure(String error) {
        owner.pageIndex--;
    }

    @Override
    public void onMessage(String msg) {
        owner.listView.onRefreshComplete();
        owner.viewMode = 2;
    }
}
