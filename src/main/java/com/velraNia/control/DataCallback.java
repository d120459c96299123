/*
 * Forwards a successful, non-null XML reply to a ResultListener through onObjectReceived, skipping
 * the call when no listener was given. Start, stop and failure events are ignored, so a failed
 * request produces no callback.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class DataCallback implements NetworkUtils.Callback<XmlDom> {
	final QqNetworkApi.ResultListener listener;
	
	DataCallback(QqNetworkApi.ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onStop(String url) {
	}

	@Override
	public void onSuccess(XmlDom xml, String url) {
		if (xml != null && listener != null)
			listener.onObjectReceived(xml);
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum failType,
			String descript, String url) {
	}

}
