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

    XmlResultCallback2(MobileApi.ResultCallback resultcallback) {
        super();
        callback = resultcallback;
    }

    @Override
    public void onResult(String str) {
        if (callback != null) {
            callback.onResult(str);
        }
    }

    @Override
    public void onMessage(String str) {
        if (callback != null) {
            callback.onMessage(str);
        }
    }

    @Override
    public void onSuccess(XmlDom element, String str) {
        // A null document produces no call at all, not even onFailure.
        if (element != null) {
            if (callback != null) {
                callback.onObjectResult(element);
            }
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String str, String str1) {
        if (callback != null) {
            callback.onFailure(str1);
        }
    }

}
