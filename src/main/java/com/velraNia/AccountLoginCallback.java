/*
 * Receives the results of the username-and-password login that LoginView.attemptLogin starts. A
 * result object goes to LoginView.handleLoginResponse and a network failure shows a toast.
 * onResult shows the owner's shared loading dialog and onMessage dismisses it.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.miraria.mobiletool.ToastUtils;

class AccountLoginCallback implements MobileApi.ResultCallback {
    final LoginView owner;
    AccountLoginCallback(LoginView owner) {
        this.owner=owner;
    }

    @Override
    public void onObjectResult(Object responseInfo) {
        // The cast expects the API to deliver the raw response as a String; any other type throws
        // ClassCastException here.
        String xSharedString = (String) responseInfo;
        owner.handleLoginResponse(xSharedString);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onResult(String message) {
        // The dialog is created lazily, so this reuses the instance that attemptLogin or authorize
        // may already have made.
        if (owner.loadingDialog == null) {
            owner.loadingDialog = new LoadingDialog2();
        }
        owner.loadingDialog.show(owner.context, true);
    }

    @Override
    public void onMessage(String message) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }
}
