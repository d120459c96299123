/*
 * Result callback for a request made by AccountListView: it parses the JSON reply into Common,
 * shows any message as a long toast and reloads bind info on success.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class PublishCallback implements MobileApi.ResultCallback {
    final AccountListView host;

    PublishCallback(AccountListView host) {
        this.host = host;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        Common com = JsonParser.parse(Common.class, (String) result);
        if (!TextUtils.isEmpty(com.getMessage())) {
            ToastUtils.showLong(com.getMessage());
        }
        // Only a success flag of 1 reloads the bind info; any other value leaves it as it was.
        if (com.getSuccess() == 1) {
            host.loadBindInfo();
        }
    }

    @Override
    public void onFailure(String error) {
        // A network failure shows a fixed error string instead of a server message.
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onMessage(String message) {
        // onMessage is used to close the host's share helper when one exists.
        if (host.shareHelper != null) {
            host.shareHelper.dismiss();
        }
    }
}
