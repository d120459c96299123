/*
 * Checks the success flag of the answer and joins its success, Message and RedbagId fields with
 * semicolons.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.StringUtils2;

/** A red packet sent to a group: "success;message;red packet id", or the server's message on refusal. */
class RedPacketCallback extends ApiCallback<XmlDom> {

    RedPacketCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        if (dom == null || StringUtils2.toInt(dom.text("success")) != 1) {
            fail(dom == null ? null : dom.text("Message"));
            return;
        }
        // Success 1, Message ok and RedbagId 42 give "1;ok;42"; the first field is the raw text
        // that passed the check above.
        deliver(dom.text("success") + ";" + StringUtils2.safeString(dom.text("Message")) + ";"
                + StringUtils2.safeString(dom.text("RedbagId")));
    }
}
