/*
 * Forwards a string result to PublishView's handler as message 279, so it is processed on the
 * handler's thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class StringResultHandler implements ResultCallback2 {
    final PublishView publishView;

    StringResultHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onResult(Object object) {
        // The cast requires a String or null; any other type throws ClassCastException.
        String folder = (String) object;
        Message message = this.publishView.handler.obtainMessage();
        message.obj = folder;
        message.what = 279;
        this.publishView.handler.sendMessage(message);
    }
}
