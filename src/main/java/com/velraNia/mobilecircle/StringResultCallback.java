/*
 * Casts the result to a String and sends it to the panel's handler as message 1144695, so the
 * handler's looper thread processes the response.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class StringResultCallback implements ResultCallback2 {
    final MobileCirclePanel owner;

    StringResultCallback(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onResult(Object result) {
        String response = (String) result;
        Message msg = this.owner.handler.obtainMessage();
        msg.obj = response;
        msg.what = 1144695;
        this.owner.handler.sendMessage(msg);
    }
}
