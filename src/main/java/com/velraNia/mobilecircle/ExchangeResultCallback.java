/*
 * Handles the network reply to an exchange submission for key. On success it parses a Common
 * reply; when success is 1 it reloads the exchange info and asks the launcher to refresh(4). Every
 * parsed reply, successful or not, then goes to showExchangeResult. onFinish closes the progress
 * dialog, and a failure shows the net_error toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class ExchangeResultCallback implements NetworkUtils.RequestCallback<String> {
    final ExchangViewControl control;
    final String key;

    ExchangeResultCallback(ExchangViewControl control, String key) {
        this.control = control;
        this.key = key;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
        // Setting progressHelper to null after dismissing means a second onFinish, or later code
        // that checks for null, will not dismiss the same dialog twice.
        if (this.control.progressHelper != null) {
            this.control.progressHelper.dismiss();
            this.control.progressHelper = null;
        }

    }

    @Override
    public void onSuccess(String data, String url) {
        Common common = JsonParser.parse(Common.class, data);
        if (common.getSuccess() == 1) {
            this.control.loadExchangeInfo();
            if (Launcher.getLauncher(this.control.context) != null) {
                Launcher.getLauncher(this.control.context).refresh(4);
            }
        }

        this.control.showExchangeResult(common, this.key);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String message, String url) {
        ToastUtils.showLong(this.control.context, this.control.context.getString(R.string.net_error));
    }
}
