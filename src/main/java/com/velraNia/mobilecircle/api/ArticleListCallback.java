/*
 * Reads the answer text as XML, caches the raw text when caching was asked for, and delivers the
 * parsed article list.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;

/** A page of articles; a cached request keeps the answer under the key fetchArticleList reads. */
class ArticleListCallback extends ApiCallback<String> {
    final boolean requestCache;
    final String isVideo;
    final Context context;
    final int position;

    ArticleListCallback(MobileApi.ResultCallback callback, boolean requestCache, String isVideo, Context context, int position) {
        super(callback);
        this.requestCache = requestCache;
        this.isVideo = isVideo;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onSuccess(String result, String url) {
        XmlDom dom = xml(result);
        // Text that does not parse fails before caching, so only readable answers are ever stored.
        if (dom == null) {
            fail(null);
            return;
        }
        if (requestCache) {
            // Only isVideo "1" picks the video key. With position 3 the key is
            // getArticleListIsVideo3, and otherwise getArticleList3.
            ConfigPrefs.saveString(context, ("1".equals(isVideo) ? "getArticleListIsVideo" : "getArticleList") + position, result);
        }
        deliver(CircleXmlParser.parseArticleList(context, dom));
    }
}
