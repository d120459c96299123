/*
 * Handler for the wallpaper DIY view. Message 0 asks the page script to open its review address,
 * and message 1 shows a list of image paths in ImageReview.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.ixrinix.ImageReview;

import java.util.ArrayList;

class ReviewMessageHandler extends Handler {
    final WallpaperDiyView view;

    ReviewMessageHandler(WallpaperDiyView view) {
        super();
        this.view = view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback set on the message is handled before the
        // check on the message code.
        super.dispatchMessage(msg);
        if (msg.what == 0) {
            view.webPanel.webView.loadUrl("javascript:window.local_obj.goReview(reviewUrl);");
        } else if (msg.what == 1) {
            // msg.obj must be an ArrayList of strings; this cast is unchecked.
            ImageReview.show(view.context, (ArrayList<String>) msg.obj);
        }
    }
}
