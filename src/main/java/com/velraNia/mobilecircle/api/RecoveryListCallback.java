/*
 * Passes the XML answer, null included, to CircleXmlParser.parseRedBagList and delivers what it
 * returns; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses the sent red packets. */
class RecoveryListCallback extends ApiCallback<XmlDom> {
    final Context context;

    RecoveryListCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseRedBagList(context, dom));
    }
}
