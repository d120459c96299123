/*
 * Handles the server reply to binding a phone number from a ResetPasswordView, reading and writing
 * that view's package-private fields. onResult shows the view's LoadingDialog2, creating it on
 * first use, and onMessage dismisses that same dialog. onFailure only shows a network-error toast.
 * onObjectResult parses the reply into Common, shows any message, and on a success value of 1
 * updates and saves the current user, then notifies others.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.util.Log;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class BindPhoneCallback implements MobileApi.ResultCallback {
    final ResetPasswordView resetPasswordView;

    BindPhoneCallback(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void onResult(String result) {
        // The dialog is created lazily and kept on the view, so the bind and register callbacks
        // share one instance.
        if (this.resetPasswordView.progress == null) {
            this.resetPasswordView.progress = new LoadingDialog2();
        }
        this.resetPasswordView.progress.show(this.resetPasswordView.context, true);
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onObjectResult(Object result) {
        // The result is cast to String, so onObjectResult expects the raw response text.
        Common common = JsonParser.parseJson(Common.class,(String) result);
        if (!TextUtils.isEmpty(common.getMessage())) {
            ToastUtils.showLong(common.getMessage());
        }
        Log.e("dev", "common.getSuccess():" + common.getSuccess() + " common.getMessage():" + common.getMessage());
        // Any value other than 1 leaves the stored user untouched; only the message toast above
        // appears.
        if (common.getSuccess() == 1) {
            EventBus.getDefault().post("bind_phone_success");
            // The phone, the password and the static currentPassword are updated in memory before
            // the save, so the saved record carries the new values.
            Setting.getCurrentUser().setCellphoneNum(this.resetPasswordView.phone);
            Setting.getCurrentUser().setPassword(this.resetPasswordView.password);
            com.velraNia.Setting.currentPassword = this.resetPasswordView.password;
            com.miraria.mobiletool.Setting.saveUserInfo(this.resetPasswordView.context, Setting.getCurrentUser());
            CloudPcHelper.syncAccount(this.resetPasswordView.context);
            this.resetPasswordView.notifyLauncher();
        }
    }

    @Override
    public void onMessage(String result) {
        if (this.resetPasswordView.progress != null) {
            this.resetPasswordView.progress.dismiss();
        }
    }
}
