/*
 * Receives the exchange data request: a successful body is parsed into the controller's
 * exchangeInfo and the controller redraws, while a failure only shows a network error toast and
 * leaves the view as it was.
 */
package com.velraNia.mobilecircle;

import android.util.Log;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.NewExchangeInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class ExchangeDataCallback implements NetworkUtils.RequestCallback<String> {
    final ExchangViewControl control;

    ExchangeDataCallback(ExchangViewControl exchangViewControl) {
        this.control = exchangViewControl;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onFinish(String tag) {
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String message, String tag) {
        ToastUtils.showLong(this.control.context, this.control.context.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String result, String tag) {
        Log.e("ExchangeActivity", "getdatadata:" + result);
        // A null body skips parsing but still reaches refreshView, so the view redraws from
        // whatever exchangeInfo it already held.
        if (result != null) {
            this.control.exchangeInfo = JsonParser.parseObject(NewExchangeInfo.class, result);
        }

        this.control.refreshView();
    }
}
