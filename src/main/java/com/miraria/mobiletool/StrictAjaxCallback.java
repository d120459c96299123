/*
 * Turns an AQuery AJAX result into Callback2 calls: onFinish always runs first, then onSuccess or
 * onError. Only HTTP 200 with a non-null payload counts as success.
 */
package com.miraria.mobiletool;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class StrictAjaxCallback extends AjaxCallback {

    final NetworkUtils.Callback2 listener;

    StrictAjaxCallback(NetworkUtils.Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        super.callback(url, object, status);
        listener.onFinish(url);

        // Any non-200 code, or 200 with a null payload, is reported as DATA_NULL.
        if (status.getCode() == 200) {
            if (object != null) {
                listener.onSuccess(object, url);
            } else {
                listener.onError(NetworkUtils.NetworkFialEnum.DATA_NULL, null, url);
            }
        } else {
            listener.onError(NetworkUtils.NetworkFialEnum.DATA_NULL, null, url);
        }
    }
}
