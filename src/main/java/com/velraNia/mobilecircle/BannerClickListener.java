/*
 * Opens a banner's link when it is tapped, passing the header's context and the banner url to
 * JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.Banner;
import com.velraNia.newmobiletool.JsonParser;

class BannerClickListener implements View.OnClickListener {

	final Banner banner;

	final WithdrawalsHeader panel;

	BannerClickListener(WithdrawalsHeader panel, Banner banner) {
		this.panel = panel;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		JsonParser.openUrl(panel.context,
				banner.url);
	}
}
