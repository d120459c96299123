package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class QqResultHandler implements NetworkUtils.Callback<XmlDom> {
	final ResultCallback callback;
	
	QqResultHandler(ResultCallback resultcallback) {
		callback = resultcallback;
	}

	@Override
	public void onStart(String s) {
		if (callback != null)
			callback.onResult(s);
	}

	@Override
	public void onStop(String s) {
		if (callback != null)
			callback.onMessage(s);
	}

	@Override
	public void onSuccess(XmlDom xml, String s) {
		if (xml != null && callback != null)
			callback.onObjectResult(Integer.valueOf(StringUtils2
					.toInt(xml.text("success"))));
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum enum1, String s,
			String s1) {
		if (callback != null)
			callback.onFailure(s1);
	}

}
