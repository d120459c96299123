/*
 * Passes the XML answer, null included, to CircleXmlParser.parseReceivedRedBagList and delivers
 * the result; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses the received red packets. */
class ReceivedListCallback extends ApiCallback<XmlDom> {
    final Context context;

    ReceivedListCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseReceivedRedBagList(context, dom));
    }
}
