/*
 * Handles the server's answer to a code check for SmsVerificationView. onResult shows the shared
 * loading dialog and onMessage dismisses it. Any server message is toasted first. A success value
 * of 1 reports type, name and phone to the Launcher, if one is found for the context, and then
 * closes the view. A failed request shows a network error toast and leaves the view open.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class VerifyCallback implements ResultCallback {
    final SmsVerificationView owner;

    VerifyCallback(SmsVerificationView smsVerificationView) {
        this.owner = smsVerificationView;
    }

    @Override
    public void onResult(String result) {
        if (this.owner.loadingDialog == null) {
            this.owner.loadingDialog = new LoadingDialog2();
        }
        this.owner.loadingDialog.show(this.owner.context, true);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onObjectResult(Object result) {
        Common common = JsonParser.fromJson(Common.class, (String) result);
        if (!TextUtils.isEmpty(common.getMessage())) {
            ToastUtils.showLong(common.getMessage());
        }
        if (common.getSuccess() == 1) {
            // The launcher is looked up again for the call. If none is found, the view still
            // closes.
            if (Launcher.getLauncher(owner.context) != null) {
                Launcher.getLauncher(owner.context).onPhoneVerified(owner.type, owner.name, owner.phone);
            }
            owner.close();
        }
    }

    @Override
    public void onMessage(String msg) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
    }
}
