/*
 * Adapts a network request that yields an XmlDom to a MobileApi.ResultCallback. Result, message
 * and error events pass the URL through, and a successful response is turned into the integer read
 * from its success element.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class CircleIntCallback implements NetworkUtils.RequestCallback<XmlDom> {

    /**
     * Listener that receives every forwarded event; when it is null, each method does nothing.
     */
    final MobileApi.ResultCallback callback;

    CircleIntCallback(MobileApi.ResultCallback callback) {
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
        if (callback != null && xmlDomDoc != null) {
            // The integer from StringUtils2.toInt is delivered without any check of its value, so
            // the listener also receives codes that do not mean success.
            int sucCode = StringUtils2.toInt(xmlDomDoc
                    .text("success"));
            callback.onObjectResult(sucCode);
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {
        if (callback != null) {
            // Only the URL reaches the listener; the failure kind and the description are not
            // passed on.
            callback.onFailure(url);
        }
    }

}
