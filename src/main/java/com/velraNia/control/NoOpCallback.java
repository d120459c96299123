package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

final class NoOpCallback implements NetworkUtils.Callback<XmlDom> {
	@Override
	public void onStart(String s) {
	}

	@Override
	public void onStop(String s) {
	}

	@Override
	public void onSuccess(XmlDom xml, String s) {
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum enum1, String s,
			String s1) {
	}

}
