/*
 * Ignores every network event, for requests that need a callback object but no handling of the
 * reply.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class NoOpCallback implements NetworkUtils.Callback<XmlDom> {
	@Override
	public void onStart(String url) {
	}

	@Override
	public void onStop(String url) {
	}

	@Override
	public void onSuccess(XmlDom xml, String url) {
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum failType, String descript,
			String url) {
	}

}
