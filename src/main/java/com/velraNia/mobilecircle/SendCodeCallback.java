/*
 * Handles the server's reply to a request for an SMS code for SmsVerificationView. onResult shows
 * the loading dialog the view shares with VerifyCallback, and onMessage dismisses it. A success
 * value of 1 disables the get-code button, starts the resend countdown, moves focus to the code
 * input and sets codeSent. Any non-empty server message is toasted whether or not the request
 * succeeded.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class SendCodeCallback implements ResultCallback {
    final SmsVerificationView owner;

    SendCodeCallback(SmsVerificationView smsVerificationView) {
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
        if (common.getSuccess() == 1) {
            owner.getCodeButton.setEnabled(false);
            // The timer runs for 90000 ms and ticks every 1000 ms, so the button label counts
            // whole seconds down from about 90 until onFinish enables the button again.
            owner.countDownTimer = owner.new SmsCountDownTimer(90000, 1000);
            owner.countDownTimer.start();
            owner.identifyCodeInput.requestFocus();
            owner.codeSent = 1;
        }
        if (!TextUtils.isEmpty(common.getMessage())) {
            ToastUtils.showLong(common.getMessage());
        }
    }

    @Override
    public void onMessage(String msg) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
    }
}
