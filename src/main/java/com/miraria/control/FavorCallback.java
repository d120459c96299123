/*
 * Handles the fetchRemote response: it runs the base callback, passes the result to onFetched, and
 * on failure issues one retry handled by RetryCallback.
 */
package com.miraria.control;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;

class FavorCallback extends AjaxCallback<XmlDom> {

	FavorCallback(AppShortcuts.RemoteFavorLoader remoteCache) {
		owner = remoteCache;
	}

	final AppShortcuts.RemoteFavorLoader owner;

	@Override
	public void callback(String url, XmlDom xml, AjaxStatus status) {
		handleResponse(url, xml, status);
	}

	public void handleResponse(String url, XmlDom xml, AjaxStatus status) {
		FavorCallback.super.callback(url, xml, status);
		boolean completed = owner.onFetched(url, xml, status);
		if (!completed) {

			owner.query.ajax(SearchKeywords.buildSearchUrl(21), XmlDom.class, 0,
					new RetryCallback(this));

		}
	}
}
