/*
 * Network callback for the coin upgrade request. onSuccess parses the reply as JSON, toasts any
 * non-empty Message, and when success equals 1 posts the RERESHUSERINFO string on the default
 * EventBus before closing the window. Transport failures and unparsable replies both show the
 * net_error toast.
 */
package com.velraNia;

import android.text.TextUtils;

import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Reply to upgrading the membership with coins: the server's message is shown, and on success the
 * user's data is reloaded and the window closes.
 */
class PayWindowResultCallback implements NetworkUtils.Callback2<String> {
    final MembersPayWindow window;

    PayWindowResultCallback(MembersPayWindow window) {
        this.window = window;
    }

    /**
     * Start and finish need no handling; the outcome is decided in onFailure or onSuccess.
     */
    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onSuccess(String result, String url) {
        try {
            JSONObject json = new JSONObject(result);
            String message = json.optString("Message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showLong(message);
            }
            // optInt gives 0 when success is missing or not a number, so such a reply only shows
            // its message and the window stays open.
            if (json.optInt("success") == 1) {
                EventBus.getDefault().post("RERESHUSERINFO");
                window.closeWindow();
            }
        } catch (Exception e) {
            ToastUtils.showLongRes(R.string.net_error);
        }
    }
}
