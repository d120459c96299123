/*
 * Routes each download the WebView starts to navigator.saveWebFile, passing only the URL; the
 * agent, disposition, MIME type and length are ignored.
 */
package com.velraNia;

import android.webkit.DownloadListener;

class MapDownloadListener implements DownloadListener {
    final MapNavigator navigator;

    MapDownloadListener(MapNavigator mapNavigator) {
        this.navigator = mapNavigator;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.navigator.saveWebFile(url);
    }
}
