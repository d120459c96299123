/*
 * A MobileApi.ResultCallback whose four callbacks all do nothing. Passing it lets a request finish
 * with no effect, and the stored owner is never read.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

class EmptyCircleDataCallback implements MobileApi.ResultCallback {

    final CircleMenuView owner;

    EmptyCircleDataCallback(CircleMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String errorCode) {
    }
}
