/*
 * Receives the server's answer to the WeChat binding request for MobileBindWeiChat. onFinish
 * dismisses the loading dialog, and network failures and unparsable replies show a generic error.
 * A reply whose success field is 1 makes the window notify the launcher.
 */
package com.velraNia;

import android.text.TextUtils;

import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import org.json.JSONObject;

/**
 * Reply of the WeChat binding request: the server's message is shown, and success closes the window.
 */
class BindWeChatResultCallback implements NetworkUtils.Callback2<String> {
    final MobileBindWeiChat owner;

    BindWeChatResultCallback(MobileBindWeiChat owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onSuccess(String result, String url) {
        try {
            JSONObject json = new JSONObject(result);
            // optString gives an empty string when Message is absent, so nothing is shown then.
            String message = json.optString("Message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showLong(message);
            }
            // optInt treats a missing or non-numeric success as 0; only 1 counts as success and
            // calls notifyLauncher.
            if (json.optInt("success") == 1) {
                owner.notifyLauncher();
            }
        } catch (Exception e) {
            ToastUtils.showLongRes(R.string.net_error);
        }
    }
}
