/*
 * Reduces a request's outcome to a status string for a QqNetworkApi.ResultListener: success
 * delivers "onSuccess" and error delivers "onFail". The response body, the URL and the progress
 * events are ignored.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class StatusCallbackA implements NetworkUtils.RequestCallback<XmlDom> {
    final QqNetworkApi.ResultListener callback;

    StatusCallbackA(QqNetworkApi.ResultListener callback) {
        super();
        this.callback = callback;
    }

    /**
     * Result and message events are not forwarded; the listener hears only the final outcome.
     */
    @Override
    public void onResult(String url) {

    }

    @Override
    public void onMessage(String url) {

    }

    @Override
    public void onSuccess(XmlDom xmlMsgSrcDom, String url) {
        if (callback != null) {
            callback.onObjectReceived("onSuccess");
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {
        if (callback != null) {
            callback.onObjectReceived("onFail");
        }
    }
}
