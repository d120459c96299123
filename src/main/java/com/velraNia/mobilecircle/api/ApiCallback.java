/*
 * Every reporting method here first checks for a null MobileApi.ResultCallback, so a request can
 * be sent with no listener at all.
 */
package com.velraNia.mobilecircle.api;

import com.miraria.mobiletool.NetworkUtils;

/** Passes a request's start, end and failure on to a MobileApi.ResultCallback; subclasses turn the answer into the result. */
abstract class ApiCallback<T> implements NetworkUtils.RequestCallback<T> {
    final MobileApi.ResultCallback callback;

    ApiCallback(MobileApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String url) {
        // The start of a request is reported through onResult, carrying the request url.
        if (callback != null) callback.onResult(url);
    }

    @Override
    public void onFinish(String url) {
        // The end of a request is reported through onMessage, carrying the url.
        if (callback != null) callback.onMessage(url);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        // The failure type is dropped; only the description reaches the caller.
        fail(descript);
    }

    void deliver(Object result) {
        if (callback != null) callback.onObjectResult(result);
    }

    void fail(String message) {
        if (callback != null) callback.onFailure(message);
    }

    /** Reads an XML answer given as text; null when it does not parse. */
    static com.androidquery.util.XmlDom xml(String text) {
        // Subclasses test this null to decide between fail and deliver.
        try {
            return new com.androidquery.util.XmlDom(text);
        } catch (Exception e) {
            return null;
        }
    }
}
