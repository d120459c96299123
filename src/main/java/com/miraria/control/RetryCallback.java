/*
 * Callback for the single retry FavorCallback issues. It runs the base callback and passes the
 * result to the same loader's onFetched, ignoring the result, so no further retry follows.
 */
package com.miraria.control;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;

class RetryCallback extends AjaxCallback<XmlDom> {

	RetryCallback(FavorCallback callback) {
		parent = callback;
	}

	final FavorCallback parent;

	@Override
	public void callback(String url, XmlDom xml, AjaxStatus status) {
		handleResponse(url, xml, status);
	}

	public void handleResponse(String url, XmlDom xml, AjaxStatus status) {
		RetryCallback.super.callback(url, xml, status);
		parent.owner.onFetched(url, xml, status);
	}
}
