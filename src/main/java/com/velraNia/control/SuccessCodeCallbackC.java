/*
 * Adapts network events to a MobileApi.ResultCallback: the URL is passed through for result,
 * message and error, and a successful XmlDom is reduced to the integer from its success element.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class SuccessCodeCallbackC implements NetworkUtils.RequestCallback<XmlDom> {

    final MobileApi.ResultCallback callback;

    SuccessCodeCallbackC(MobileApi.ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(String url) {
        if (callback != null) {
            callback.onResult(url);
        }
    }

    @Override
    public void onMessage(String url) {
        if (callback != null) {
            callback.onMessage(url);
        }
    }

    @Override
    public void onSuccess(XmlDom xmlUrl, String msg) {
        // Only the success text is read; it goes through StringUtils2.toInt and is passed on as
        // is. Nothing is sent when the document or the listener is null.
        if (xmlUrl != null && callback != null) {
            callback.onObjectResult(StringUtils2.toInt(xmlUrl.text("success")));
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
