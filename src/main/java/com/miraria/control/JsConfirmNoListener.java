/*
 * Handles a confirm dialog's No button by cancelling the JsResult, so window.confirm() in the page
 * returns false and its script continues.
 */
package com.miraria.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmNoListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final BrowserChromeClient chromeClient;
	JsConfirmNoListener(BrowserChromeClient mChromeClient, JsResult mResult){chromeClient = mChromeClient; result = mResult;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();				
	}
}
