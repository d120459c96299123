/*
 * Delivers the answer text unchanged, null included, and never raises a failure of its own.
 */
package com.velraNia.mobilecircle.api;

/** Hands the answer on as it came. */
class LoginCallback extends ApiCallback<String> {

    LoginCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(String result, String url) {
        deliver(result);
    }
}
