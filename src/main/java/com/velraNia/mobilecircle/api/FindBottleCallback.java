/*
 * Passes the XML answer, null included, to CircleXmlParser.parseBottle and delivers what it
 * returns; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses a picked-up bottle. */
class FindBottleCallback extends ApiCallback<XmlDom> {
    final Context context;

    FindBottleCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseBottle(context, dom));
    }
}
