/*
 * Passes the XML answer, null included, to CircleXmlParser.parseAttentionResult and delivers the
 * result; it never fails on its own.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses a follow change. */
class FriendManageCallback extends ApiCallback<XmlDom> {
    final Context context;

    FriendManageCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(CircleXmlParser.parseAttentionResult(context, dom));
    }
}
