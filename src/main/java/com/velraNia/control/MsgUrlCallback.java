/*
 * Handles the message-management response by moving its processing off the calling thread. A
 * non-null XmlDom is handed to MsgUrlTask on BackgroundExecutor, which stores and parses it.
 * Result, message and error events forward the URL straight to the listener.
 */
package com.velraNia.control;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.NetworkUtils;

final class MsgUrlCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final MobileApi.ResultCallback callback;
    /**
     * Context that MsgUrlTask uses to write the raw response into ConfigPrefs.
     */
    final Context context;

    MsgUrlCallback(MobileApi.ResultCallback callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(String url) {
        if (callback != null) {
            callback.onResult(url);
        }
    }

    @Override
    public void onMessage(String url) {
        if (callback != null)
            callback.onMessage(url);
    }

    @Override
    public void onSuccess(XmlDom xmlDomDoc, String url) {
        // A null document ends here silently; neither success nor failure reaches the listener.
        if (xmlDomDoc != null) {
            BackgroundExecutor.getInstance().execute(new MsgUrlTask(this, xmlDomDoc));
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
