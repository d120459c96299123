/*
 * Reads the success flag of the answer, counting a missing answer as 0.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.StringUtils2;

/** Answer for a thrown bottle: the success flag on success, the server's message otherwise. */
class PublishBottleCallback extends ApiCallback<XmlDom> {

    PublishBottleCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        int success = dom == null ? 0 : StringUtils2.toInt(dom.text("success"));
        // Only flag 1 succeeds, so the delivered value is always 1; anything else fails with
        // Message, or with null.
        if (success == 1) {
            deliver(success);
        } else {
            fail(dom == null ? null : dom.text("Message"));
        }
    }
}
