/*
 * Passes the XML answer, null included, to CircleXmlParser.parseRedBag and delivers what it
 * returns; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses a redeemed red packet. */
class RedBagCallback extends ApiCallback<XmlDom> {
    final Context context;

    RedBagCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseRedBag(context, dom));
    }
}
