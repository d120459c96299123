/*
 * Reply handler for a join request. Only the object result is acted on: it is cast to String and
 * shown as a long toast. The other callbacks are empty.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.miraria.mobiletool.ToastUtils;

class JoinResultCallback implements ResultCallback {
    final RoomJoinClickListener outer;

    JoinResultCallback(RoomJoinClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        ToastUtils.showLong((String) result);
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String msg) {
    }
}
