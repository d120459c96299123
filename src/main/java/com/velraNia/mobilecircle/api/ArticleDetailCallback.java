/*
 * Passes the XML answer, null included, to CircleXmlParser.parseArticleList, the same parser used
 * for article pages, and delivers the result.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses one article. */
class ArticleDetailCallback extends ApiCallback<XmlDom> {
    final Context context;

    ArticleDetailCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseArticleList(context, dom));
    }
}
