/*
 * Forwards every WebView download request to BrowserView.downloadFile with only its URL; the user
 * agent, disposition, MIME type and length are dropped.
 */
package com.miraria.control;

import android.webkit.DownloadListener;

class BrowserDownloadListener implements DownloadListener {
	final BrowserView browser;
	BrowserDownloadListener(BrowserView mBrowser){browser = mBrowser;}		
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		browser.downloadFile(url);		
	}
}
