/*
 * Delivers the integer Result of the answer whatever its value; only a missing answer fails.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.StringUtils2;

/** Result code of taking back a red packet (0 done). */
class RecoverRedBagCallback extends ApiCallback<XmlDom> {

    RecoverRedBagCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        if (dom == null) {
            fail(null);
        } else {
            // The caller tells success from refusal by this code.
            deliver(StringUtils2.toInt(dom.text("Result")));
        }
    }
}
