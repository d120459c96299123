/*
 * Handles the Alipay SDK result string on the main thread. It parses the string with PayResult and
 * shows a toast for either outcome. When the status matches, any pending VoicePathHolder.path is
 * posted on EventBus.
 */
package com.velraNia.mobilecircle.tool;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class PayResultSubscriber implements Action1 {
    final AlipaySignCallback callback;

    PayResultSubscriber(AlipaySignCallback alipaySignCallback) {
        this.callback = alipaySignCallback;
    }

    public void call(Object obj) {
        handleResult((String) obj);
    }

    public void handleResult(String string) {
        com.miraria.mobiletool.PayResult result = new com.miraria.mobiletool.PayResult(string);
        result.parse();
        if (TextUtils.equals(result.getStatus(), "")) {
            com.miraria.mobiletool.ToastUtils.showLong("");
            if (com.velraNia.mobiletool.VoicePathHolder.path != null) {
                EventBus.getDefault().post(com.velraNia.mobiletool.VoicePathHolder.path);
                // The path is cleared after posting, so one successful payment delivers it once.
                com.velraNia.mobiletool.VoicePathHolder.path = null;
                return;
            }
            return;
        }
        com.miraria.mobiletool.ToastUtils.showLong("");
    }
}
