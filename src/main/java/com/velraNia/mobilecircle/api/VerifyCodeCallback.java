/*
 * Passes the verification code answer string straight to the result callback, with no parsing or
 * checks.
 */
package com.velraNia.mobilecircle.api;

/** Hands the answer on as it came. */
class VerifyCodeCallback extends ApiCallback<String> {

    VerifyCodeCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(String result, String url) {
        deliver(result);
    }
}
