/*
 * Checks a cover image upload reply against the request's fingerprint. On success it sets the
 * CoverIMG field of the current user info object before reporting the result.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;

/** New cover image: on success the user's stored cover takes the address the server gives. */
class UploadFileCallback extends ApiCallback<String> {
    final String fingerPrint;
    final Context context;

    UploadFileCallback(MobileApi.ResultCallback callback, String fingerPrint, Context context) {
        super(callback);
        this.fingerPrint = fingerPrint;
        this.context = context;
    }

    @Override
    public void onSuccess(String result, String url) {
        XmlDom dom = xml(result);
        // CircleXmlParser compares the reply with the fingerprint sent with the request, and
        // whatever value it returns is delivered.
        int success = CircleXmlParser.parseFingerPrintResult(dom, fingerPrint);
        // An empty CoverIMG in the reply keeps the old address.
        if (success == 1 && !TextUtils.isEmpty(dom.text("CoverIMG"))) {
            Setting.getCurrentUserInfo(context).CoverIMG = dom.text("CoverIMG");
        }
        deliver(success);
    }
}
