/*
 * Reports only whether a request succeeded, as the string "onSuccess" or "onFail" passed to a
 * QqNetworkApi.ResultListener. The XmlDom, the URL and the failure reason are all discarded.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class StatusCallbackB implements NetworkUtils.RequestCallback<XmlDom> {
    final QqNetworkApi.ResultListener callback;

    StatusCallbackB(QqNetworkApi.ResultListener callback) {
        super();
        this.callback = callback;
    }

    /**
     * Nothing is forwarded here, so a listener cannot observe progress or intermediate messages.
     */
    @Override
    public void onResult(String url) {
    }

    @Override
    public void onMessage(String url) {
    }

    @Override
    public void onSuccess(XmlDom xmlTree, String url) {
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
