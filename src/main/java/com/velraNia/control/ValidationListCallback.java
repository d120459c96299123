/*
 * Converts a list of Validation elements from an XmlDom response into Validation entities and
 * hands them to a MobileApi.ResultCallback. Each entity has show-checked set to 1 before it is
 * added. Result, message and error events forward the URL when a listener is set.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ValidationListCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final MobileApi.ResultCallback callback;

    ValidationListCallback(MobileApi.ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(String url) {
        if (callback != null)
            callback.onResult(url);
    }

    @Override
    public void onMessage(String url) {
        if (callback != null)
            callback.onMessage(url);
    }

    @Override
    public void onSuccess(XmlDom xmlDomDoc, String url) {
        // Both the listener and the document must be present; otherwise neither a list nor a
        // failure is reported.
        if (callback != null && null != xmlDomDoc) {
            StringUtils2.toInt(xmlDomDoc
                    .text("success"));
            // Created before the tag lookup, so the listener gets an empty list when no Validation
            // elements exist.
            ArrayList list = new ArrayList();
            List listCode = xmlDomDoc.tags("Validation");
            if (listCode != null) {
                Validation mValidation = null;
                Iterator iterator = listCode.iterator();
                // The loop runs until the iterator is exhausted. Each pass builds a new
                // Validation, so entries are never shared and appear in document order.
                do {
                    if (!iterator
                            .hasNext())
                        break;
                    XmlDom xmlValidation = (XmlDom) iterator
                            .next();
                    mValidation = new Validation();
                    // Every field except Status is copied as text through StringUtils2.toText;
                    // GroupId and GroupType stay strings too.
                    mValidation.setBirthday(StringUtils2.toText(xmlValidation
                            .text("Birthday")));
                    mValidation.setGroupId(StringUtils2.toText(xmlValidation
                            .text("GroupId")));
                    mValidation.setGroupNickName(StringUtils2
                            .toText(xmlValidation.text("GroupNickName")));
                    mValidation.setGroupType(StringUtils2.toText(xmlValidation
                            .text("GroupType")));
                    mValidation.setHeadImg(StringUtils2.toText(xmlValidation
                            .text("HeadImg")));
                    mValidation.setMessage(StringUtils2.toText(xmlValidation
                            .text("Message")));
                    mValidation.setNickName(StringUtils2.toText(xmlValidation
                            .text("NickName")));
                    mValidation.setOperateTime(StringUtils2
                            .toText(xmlValidation.text("OperateTime")));
                    mValidation.setSex(StringUtils2.toText(xmlValidation
                            .text("Sex")));
                    // Status is the only numeric field, converted with StringUtils2.toInt.
                    mValidation.setStatus(StringUtils2
                            .toInt(xmlValidation.text("Status")));
                    mValidation.setUserName(StringUtils2
                            .toText(xmlValidation.text("UserName")));
                    // Every parsed entry starts with show-checked 1, whatever the server sent.
                    mValidation.setShowChecked(1);
                    list.add(mValidation);
                } while (true);
            }

            // Example: two Validation elements yield a two-entry list; none yields an empty list.
            callback.onObjectResult(list);
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {
        if (callback != null) {
            callback.onFailure(url);
        }
    }

}
