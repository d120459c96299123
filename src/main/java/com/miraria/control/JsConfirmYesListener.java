/*
 * Handles a confirm dialog's Yes button by confirming the JsResult, so window.confirm() in the
 * page returns true and its script continues.
 */
package com.miraria.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmYesListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final BrowserChromeClient chromeClient;
	JsConfirmYesListener(BrowserChromeClient mChromeClient, JsResult mResult){chromeClient = mChromeClient; result = mResult;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();				
	}
}
