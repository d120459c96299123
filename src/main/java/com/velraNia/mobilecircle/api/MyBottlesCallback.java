/*
 * Passes the XML answer, null included, to CircleXmlParser.parseBottleList and delivers what it
 * returns; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses the user's bottles. */
class MyBottlesCallback extends ApiCallback<XmlDom> {
    final Context context;

    MyBottlesCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseBottleList(context, dom));
    }
}
