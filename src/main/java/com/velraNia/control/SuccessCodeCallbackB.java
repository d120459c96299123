/*
 * Bridges an XmlDom request to a MobileApi.ResultCallback, reporting a successful response as the
 * integer value of its success element.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class SuccessCodeCallbackB implements NetworkUtils.RequestCallback<XmlDom> {

    final MobileApi.ResultCallback callback;

    SuccessCodeCallbackB(MobileApi.ResultCallback callback) {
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
    public void onSuccess(XmlDom xmlwindowDoc, String msg) {
        // A null document or listener drops the success without any onFailure call. The code is
        // delivered unchecked, leaving the listener to decide what each value means.
        if (xmlwindowDoc != null && callback != null) {
            callback.onObjectResult(StringUtils2.toInt(xmlwindowDoc.text("success")));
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
