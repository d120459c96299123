/*
 * Adapts XML network-request events to a TextUtilsEx.SignCallback. Start and finish info pass
 * through unchanged. On success only the text of the Result element, normalized by StringUtils2,
 * is forwarded. On error the failure type and detail are dropped and only the message is passed
 * on. A null callback turns every event into a no-op.
 */
package com.ixrinix.dialogs;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class ShareResultCallback implements NetworkUtils.Callback2<XmlDom> {
    final TextUtilsEx.SignCallback callback;

    ShareResultCallback(TextUtilsEx.SignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String info) {
        if (callback != null) {
            callback.onStart(info);
        }
    }

    @Override
    public void onFinish(String info) {
        if (callback != null) {
            callback.onFinish(info);
        }
    }

    @Override
    public void onSuccess(XmlDom xmlDom, String info) {
        if (callback != null) {
            callback.onSuccess(StringUtils2.normalize(xmlDom.text("Result")));
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum failType, String detail, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
