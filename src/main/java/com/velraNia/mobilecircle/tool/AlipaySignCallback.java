/*
 * Receives the server signature, appends it and the sign type to the signed order, and starts the
 * payment. The payment runs through AlipayPayFunc, and its result goes to PayResultSubscriber. An
 * empty signature or a request error only shows a toast, so no payment is attempted.
 */
package com.velraNia.mobilecircle.tool;

import android.text.TextUtils;

import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.ToastUtils;

import java.net.URLEncoder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AlipaySignCallback implements TextUtilsEx.SignCallback {
    final AlipayPay payer;
    final String signContent;

    AlipaySignCallback(AlipayPay alipayPay, String str) {
        this.payer = alipayPay;
        this.signContent = str;
    }

    public void onStart(String url) {
    }

    public void onComplete(String url) {
    }

    public void onResult(Object result) {
        String sign = (String) result;
        // TextUtils.isEmpty also treats null as empty.
        if (sign == null || TextUtils.isEmpty(sign)) {
            ToastUtils.showLong("");
            return;
        }
        try {
            // If encoding throws, the catch keeps the raw signature and the order is still sent.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
        }
        // The signature follows the exact text that was signed, so any change to signContent must
        // also be made before signing.
        String orderInfo = this.signContent + "&sign=\"" + sign + "" + this.payer.getSignType();
        // The pay call runs on the io scheduler, the result is handled on the main thread.
        Observable.just(orderInfo).flatMap(new AlipayPayFunc(this, orderInfo)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PayResultSubscriber(this));
    }

    public void onError(String message) {
        ToastUtils.showLong("");
    }
}
