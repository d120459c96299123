/*
 * Forwards the web view's download-start callback to WebPanel.startDownload with only the URL.
 * User agent, content disposition, MIME type and length are ignored.
 */
package com.velraNia.control;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final WebPanel panel;

    DownloadStartListener(WebPanel webPanel) {
        panel = webPanel;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        panel.startDownload(url);
    }
}
