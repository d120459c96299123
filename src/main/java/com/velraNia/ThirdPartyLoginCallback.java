/*
 * Receives the server's reply to LoginView.submitThirdPartyLogin. It parses the reply into Common,
 * shows any server message, and passes only success == 1 replies to handleLoginResponse. Network
 * failure shows an error toast.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class ThirdPartyLoginCallback implements MobileApi.ResultCallback {
    final LoginView owner;
    ThirdPartyLoginCallback(LoginView owner) {
        this.owner=owner;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onObjectResult(Object responseInfo) {
        String xSharedString = (String) responseInfo;
        // The reply string is parsed into a Common entity here. handleLoginResponse later parses
        // the same string again as JSON.
        Common entity = JsonParser.parse(Common.class,
                xSharedString);
        // 网站返回登陆信息
        if (!TextUtils.isEmpty(entity.getMessage())) {
            ToastUtils.showLong(entity.getMessage());
        }

        // handleLoginResponse also shows the reply's "Message" field and checks success itself
        // before saving the user.
        if (entity.getSuccess() == 1) {
            owner.handleLoginResponse(xSharedString);
        }

    }

    @Override
    public void onMessage(String message) {
        // Dismisses the dialog that LoginView.authorize showed. onResult leaves it alone because
        // it is already showing.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResult(String message) {
    }
}
