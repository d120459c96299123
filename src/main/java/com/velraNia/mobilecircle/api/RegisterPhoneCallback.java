/*
 * Passes the phone registration answer string straight to the result callback, with no parsing or
 * checks.
 */
package com.velraNia.mobilecircle.api;

/** Hands the answer on as it came. */
class RegisterPhoneCallback extends ApiCallback<String> {

    RegisterPhoneCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(String result, String url) {
        deliver(result);
    }
}
