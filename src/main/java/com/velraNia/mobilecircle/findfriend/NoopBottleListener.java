/*
 * MobileApi callback whose four methods are all empty, so every result, failure and message is
 * dropped; the stored ChuckBottle goes unused here.
 */
package com.velraNia.mobilecircle.findfriend;

import com.velraNia.mobilecircle.api.MobileApi;

class NoopBottleListener implements MobileApi.ResultCallback {
    final ChuckBottle bottle;

    NoopBottleListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onObjectResult(Object result) {
    }

    @Override
    public void onResult(String status) {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String message) {
    }
}
