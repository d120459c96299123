/*
 * Sends every download the web view starts to WindowsIE.askDownload, passing only the URL; the
 * user agent, content disposition, MIME type and length are not used.
 */
package com.velraNia;

import com.tencent.smtt.sdk.DownloadListener;

class WindowsIEDownloadListener implements DownloadListener {
    private final WindowsIE windowsIE;

    WindowsIEDownloadListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.windowsIE.askDownload(url);
    }
}
