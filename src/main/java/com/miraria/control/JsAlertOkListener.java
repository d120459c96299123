/*
 * Handles the alert dialog's button by confirming the pending JsResult, which lets the page script
 * continue past its alert() call.
 */
package com.miraria.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final BrowserChromeClient chromeClient;
	JsAlertOkListener(BrowserChromeClient mChromeClient, JsResult mResult){chromeClient = mChromeClient; result = mResult;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		    			
		result.confirm();
	}
}
