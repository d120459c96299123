/*
 * Hands the answer, the article and the page number to CircleXmlParser.parseArticleReplies and
 * delivers what it returns.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.velraNia.mobilecircle.entity.ArticleEntity;

/** A page of replies, set into the article that is then handed on. */
class ArticleRepliesCallback extends ApiCallback<String> {
    final Context context;
    final ArticleEntity article;
    final int page;

    ArticleRepliesCallback(MobileApi.ResultCallback callback, Context context, ArticleEntity article, int page) {
        super(callback);
        this.context = context;
        this.article = article;
        this.page = page;
    }

    @Override
    public void onSuccess(String result, String url) {
        // Unreadable text becomes a null dom that goes to the parser as it is; this callback never
        // fails on its own.
        deliver(CircleXmlParser.parseArticleReplies(context, xml(result), article, page));
    }
}
