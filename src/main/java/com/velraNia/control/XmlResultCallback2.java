/*
 * Passes a successful XmlDom response to a MobileApi.ResultCallback unchanged, leaving all parsing
 * to the listener. Result, message and error events forward the URL.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;

/**
 * 返回值为 XmlDom
 */
final class XmlResultCallback2 implements
        NetworkUtils.RequestCallback<XmlDom> {
    final MobileApi.ResultCallback callback;

    XmlResultCallback2(MobileApi.ResultCallback callback) {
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
    public void onSuccess(XmlDom element, String url) {
        // A null document is dropped without calling onFailure, so on success the listener
        // receives either a non-null XmlDom or nothing.
        if (element != null) {
            if (callback != null) {
                callback.onObjectResult(element);
            }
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
