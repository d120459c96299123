/*
 * Delivers the UrlCollection field of the answer, or an empty string when there is no answer, and
 * never fails.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.StringUtils2;

/** The user's saved browser bookmarks, as the text saveIeUrls sent. */
class IeUrlsCallback extends ApiCallback<XmlDom> {

    IeUrlsCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        deliver(dom == null ? "" : StringUtils2.safeString(dom.text("UrlCollection")));
    }
}
