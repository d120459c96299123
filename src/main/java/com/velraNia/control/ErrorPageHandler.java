/*
 * Replaces the web view's content with the bundled 404 page whenever any message arrives; the
 * message's fields are not read.
 */
package com.velraNia.control;

import android.os.Handler;
import android.os.Message;

class ErrorPageHandler extends Handler {
    final WebPanel panel;

    ErrorPageHandler(WebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message m) {

        if (panel.webView != null)
            panel.webView
                    .loadUrl("file:///android_asset/404.html");
    }
}
