/*
 * Adapts NetworkUtils request events to a TextUtilsEx.SignCallback, and each forward is skipped
 * when the callback is null. A success passes on only the text of the Result element. A failure
 * passes on only the message and drops the error enum and response code.
 */
package com.velraNia.mobilecircle.tool;

import com.androidquery.util.XmlDom;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.NetworkUtils;

final class SignResponseHandler implements NetworkUtils.RequestCallback<XmlDom> {
    final TextUtilsEx.SignCallback callback;

    SignResponseHandler(TextUtilsEx.SignCallback signCallback) {
        this.callback = signCallback;
    }

    public void onStart(String url) {
        if (this.callback != null) {
            this.callback.onStart(url);
        }
    }

    public void onComplete(String url) {
        if (this.callback != null) {
            this.callback.onComplete(url);
        }
    }

    public void onSuccess(XmlDom xml, String url) {
        if (this.callback != null) {
            this.callback.onResult(xml.text("Result"));
        }
    }

    public void onFailure(NetworkUtils.NetworkFialEnum errCode, String responseCode, String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
    }
}
