/*
 * Turns an AQuery AJAX result into Callback2 calls: onFinish always runs first, then either
 * onSuccess or onError. It differs from StrictAjaxCallback by also treating
 * AjaxStatus.TRANSFORM_ERROR as success.
 */
package com.miraria.mobiletool;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class LenientAjaxCallback extends AjaxCallback {

    final NetworkUtils.Callback2 listener;

    LenientAjaxCallback(NetworkUtils.Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        super.callback(url, object, status);
        listener.onFinish(url);

        // HTTP 200 with a non-null payload is a success, and TRANSFORM_ERROR is a success even
        // when the payload is null. Every other outcome, including 200 with a null payload, is
        // reported as DATA_NULL.
        if (status.getCode() == 200 || status.getCode() == AjaxStatus.TRANSFORM_ERROR) {
            if (object != null) {
                listener.onSuccess(object, url);
            } else {
                if(status.getCode() == AjaxStatus.TRANSFORM_ERROR){
                    listener.onSuccess(object, url);
                }else {
                    listener.onError(NetworkUtils.NetworkFialEnum.DATA_NULL, null, url);
                }
            }
        } else {
            listener.onError(NetworkUtils.NetworkFialEnum.DATA_NULL, null, url);
        }
    }
}
