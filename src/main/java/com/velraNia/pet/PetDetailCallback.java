/*
 * Network callback for CoinTab's pet detail request. On failure it shows a long toast with the
 * net_error string, using the tab's context. Success, start and finish do nothing.
 */
package com.velraNia.pet;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class PetDetailCallback implements NetworkUtils.Callback2<XmlDom> {
    final CoinTab detailPage;

    PetDetailCallback(CoinTab detailPage) {
        this.detailPage = detailPage;
    }

	@Override
	public void onError(NetworkUtils.NetworkFialEnum e, String msg, String errorString) {
		ToastUtils.showLong(detailPage.context, detailPage.context.getString(R.string.net_error));
	}

	@Override
	public void onSuccess(XmlDom xml, String data) {
	}

	@Override
	public void onStart(String message) {
	}

	@Override
	public void onFinish(String message) {
	}
}
