/*
 * Passes the integer in a response's success element to a MobileApi.ResultCallback, and forwards
 * the URL for result, message and error events.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class SuccessCodeCallbackA implements NetworkUtils.RequestCallback<XmlDom> {
    final MobileApi.ResultCallback callback;

    SuccessCodeCallbackA(MobileApi.ResultCallback callback) {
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
    public void onSuccess(XmlDom document, String url) {
        // Both a document and a listener are required; if either is null, the success goes
        // unreported. The integer is passed whether it signals success or not, so the listener
        // must interpret it.
        if (document != null && callback != null) {
            int i = StringUtils2.toInt(document
                    .text("success"));
            callback.onObjectResult(i);
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum, String descript, String url) {
        if (callback != null) {
            callback.onFailure(url);
        }
    }
}
