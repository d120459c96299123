/*
 * Checks the XML answer of an article operation against the fingerprint sent with it, and reports
 * by operation type.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Praise, reply, delete or pin: a reply hands on the new reply's id, the others the success flag. */
class ArticleOperateCallback extends ApiCallback<String> {
    final String fingerPrint;
    final int type;
    final Context context;

    ArticleOperateCallback(MobileApi.ResultCallback callback, String fingerPrint, int type, Context context) {
        super(callback);
        this.fingerPrint = fingerPrint;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onSuccess(String result, String url) {
        XmlDom dom = xml(result);
        int success = CircleXmlParser.parseFingerPrintResult(dom, fingerPrint);
        // Any flag other than 1 fails with the server's Message, or with null when the answer did
        // not parse.
        if (success != 1) {
            fail(dom == null ? null : dom.text("Message"));
        } else if (type == 2) {
            deliver(dom.text("ID"));
        } else {
            deliver(success);
        }
    }
}
