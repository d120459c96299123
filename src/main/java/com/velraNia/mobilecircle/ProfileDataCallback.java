/*
 * Forwards the fetched profile object to the header's handler as message 566123, so the views are
 * updated on the handler's thread; text results and failures are ignored and leave the header as
 * it was.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;

class ProfileDataCallback implements MobileApi.ResultCallback {
    final FriendHeadView view;

    ProfileDataCallback(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onResult(String text) {
    }

    @Override
    public void onMessage(String text) {
    }

    @Override
    public void onFailure(String text) {
    }

    @Override
    public void onObjectResult(Object data) {
        Message message = this.view.handler.obtainMessage(566123, data);
        this.view.handler.sendMessage(message);
    }
}
