/*
 * Handles a string response that carries a user-facing tip and a Success field. The tip is shown
 * as a long toast when present, and the Success text goes to a QqNetworkApi.ResultListener. A null
 * response shows the network error toast instead; error, result and message events do nothing.
 */
package com.velraNia.control;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

final class TipsTextCallback implements NetworkUtils.RequestCallback<String> {
    final QqNetworkApi.ResultListener callback;

    TipsTextCallback(QqNetworkApi.ResultListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum fail, String httpsuccess, String errorMessage) {
    }

    @Override
    public void onResult(String message) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSuccess(String xmlTree, String msg) {
        if (xmlTree != null) {
            try {
                // The XML is built from the string's bytes; any exception is caught below, so a
                // bad response shows no tip and calls no listener.
                XmlDom xmlInfo = new XmlDom(xmlTree.getBytes());
                String tips = xmlInfo.text("Tips");
                // Success is kept as text and passed to the listener unconverted, after any tip
                // toast has been shown.
                String success_ = StringUtils2.toText(xmlInfo.text("Success"));
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtils.showLong(tips);
                }
                if (callback != null) {
                    callback.onObjectReceived(success_ );
                }

            } catch (Exception e) {
                // a malformed response is ignored
            }

        } else {
            ToastUtils.showLongRes(R.string.net_error);
        }
    }
}
