/*
 * Receives an image list and hands it to PublishView's handler as message 280, so the list is
 * processed on the handler's thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.tool.ResultListener;

import java.util.ArrayList;

class ListResultHandler implements ResultListener {
    final PublishView publishView;

    ListResultHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onResult(Object object) {
        ArrayList imageList = (ArrayList) object;
        // A null or empty list is dropped, so this class never posts an empty list.
        if (imageList != null && imageList.size() > 0) {
            Message message = this.publishView.handler.obtainMessage();
            message.obj = imageList;
            message.what = 280;
            this.publishView.handler.sendMessage(message);
        }
    }
}
