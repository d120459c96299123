/*
 * Takes the url field of the answer and delivers it as text.
 */
package com.velraNia.mobilecircle.api;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;

/** The address of the user's saved desktop backup. */
class ConfigureCallback extends ApiCallback<XmlDom> {

    ConfigureCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        String file = dom == null ? null : dom.text("url");
        // A missing or empty url fails with the server's Message, or with null when there is no
        // answer.
        if (TextUtils.isEmpty(file)) {
            fail(dom == null ? null : dom.text("Message"));
        } else {
            deliver(file);
        }
    }
}
