/*
 * Extracts the text of the tips element from an XmlDom response and delivers that string to a
 * MobileApi.ResultCallback. Result, message and error events forward the URL.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;

final class TipsFieldCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final MobileApi.ResultCallback callback;

    TipsFieldCallback(MobileApi.ResultCallback callback) {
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
    public void onSuccess(XmlDom document, String tag) {
        if (document != null && callback != null) {
            // The text is passed without StringUtils2 conversion, unlike the list callbacks; a
            // null document or listener sends nothing.
            callback.onObjectResult(document.text("tips"));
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
