package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;

/**
 * Reports the reply's "tips" text to the listener. Other events are forwarded unchanged.
 */
final class TipsFieldCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final MobileApi.ResultCallback callback;

    TipsFieldCallback(MobileApi.ResultCallback resultcallback) {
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
    public void onSuccess(XmlDom document, String tag) {
        if (document != null && callback != null) {
            // The tag name is lowercase "tips" here, unlike "Tips" in TipsTextCallback.
            callback.onObjectResult(document.text("tips"));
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
