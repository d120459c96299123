/*
 * Joins the Result code and the Message of the answer with a comma.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.StringUtils2;

/** Result of deleting notes as "code,message" (code 0 done). */
class DeleteNoteCallback extends ApiCallback<XmlDom> {

    DeleteNoteCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        if (dom == null) {
            fail(null);
            return;
        }
        // Result 0 with Message ok gives "0,ok"; a null answer fails before this line.
        deliver(StringUtils2.toInt(dom.text("Result")) + "," + StringUtils2.safeString(dom.text("Message")));
    }
}
