/*
 * RxJava flatMap step that runs the Alipay SDK payment for the signed order and emits the SDK's
 * result string. It is run on the io scheduler chosen by AlipaySignCallback.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import rx.Observable;
import rx.functions.Func1;

class AlipayPayFunc implements Func1 {
    final AlipaySignCallback parent;
    final String orderInfo;

    AlipayPayFunc(AlipaySignCallback alipaySignCallback, String str) {
        this.parent = alipaySignCallback;
        this.orderInfo = str;
    }

    public Object call(Object obj) {
        return runAlipay((String) obj);
    }

    public Observable<String> runAlipay(String info) {
        AlipayPay alipayPay = parent.payer;
        // The payer's context must be an Activity, or this cast throws. The incoming value is
        // ignored in favour of the stored orderInfo.
        Activity activity = (Activity) alipayPay.context;
        return Observable.just(new PayTask(activity).pay(orderInfo, true));
    }
}
