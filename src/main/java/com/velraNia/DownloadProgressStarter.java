/*
 * Starts a download once a save path arrives as the event value; "CloseEvent" instead closes the
 * navigator window when isReady. A full-window DownloadView tagged DownloadProcessBar is added
 * with a DownloadCompleteHandler, which later removes it by that tag.
 */
package com.velraNia;

import android.widget.AbsoluteLayout;

import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;

class DownloadProgressStarter extends EventPool.EventListener {
    final MapNavigator navigator;
    final String url;

    DownloadProgressStarter(MapNavigator mapNavigator, EventPool pool, String downloadUrl) {
        pool.super();
        this.navigator = mapNavigator;
        this.url = downloadUrl;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String filePath = event.getValue().toString();
        this.navigator.removeViewByTag("SelectDir");
        if (filePath.equals("CloseEvent")) {
            if (this.navigator.isReady) {
                this.navigator.closeWindow();
            }
            return;
        }
        // The view spans windowSize from origin 0,0, covering the whole navigator.
        DownloadView downloadView = new DownloadView(this.navigator.context9, this.url, filePath, new AbsoluteLayout.LayoutParams(this.navigator.windowSize.width, this.navigator.windowSize.height, 0, 0));
        downloadView.setTag("DownloadProcessBar");
        downloadView.setCallback(new DownloadCompleteHandler(this, new EventPool(), filePath));
        this.navigator.addView(downloadView);
        // bringToFront keeps the bar above the navigator's existing children.
        downloadView.bringToFront();
    }
}
