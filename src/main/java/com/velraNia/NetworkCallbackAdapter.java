/*
 * Network callback for ClassifyAndroidPage whose four methods all have empty bodies.
 */
package com.velraNia;

import com.miraria.mobiletool.NetworkUtils;

class NetworkCallbackAdapter implements NetworkUtils.Callback<String> {
    private final ClassifyAndroidPage holder;

    NetworkCallbackAdapter(ClassifyAndroidPage holder) {
        this.holder = holder;
    }

    /**
     * Success, response, error and failure results therefore reach nothing in the page.
     */
    @Override
    public void onSuccess(String str) {

    }

    @Override
    public void onResponse(String url, String str) {


    }

    @Override
    public void onError(String str) {

    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum errorCode, String str, String errorMsg) {

    }
}
