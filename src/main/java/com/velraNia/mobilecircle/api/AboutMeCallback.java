/*
 * Passes the XML answer, null included, to CircleXmlParser.parseAboutMeList and delivers what it
 * returns; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses the messages about the user. */
class AboutMeCallback extends ApiCallback<XmlDom> {
    final Context context;

    AboutMeCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseAboutMeList(context, dom));
    }
}
