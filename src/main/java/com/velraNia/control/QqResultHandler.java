/*
 * Adapts XmlDom network events to a MobileApi ResultCallback. Start passes the URL to onResult,
 * stop to onMessage and failure to onFailure. Success hands the integer from the reply's success
 * element to onObjectResult. setRoomMemberStatus uses it, and a null callback turns every event
 * into a no-op.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class QqResultHandler implements NetworkUtils.Callback<XmlDom> {
	final ResultCallback callback;
	
	QqResultHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart(String url) {
		if (callback != null)
			callback.onResult(url);
	}

	@Override
	public void onStop(String url) {
		if (callback != null)
			callback.onMessage(url);
	}

	@Override
	public void onSuccess(XmlDom xml, String url) {
		// The success text is converted by StringUtils2.toInt and boxed, so the callback always
		// receives an Integer object rather than the raw text.
		if (xml != null && callback != null)
			callback.onObjectResult(Integer.valueOf(StringUtils2
					.toInt(xml.text("success"))));
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum failType, String descript,
			String url) {
		if (callback != null)
			callback.onFailure(url);
	}

}
