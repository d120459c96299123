/*
 * Sends one ding request per click for the owning theme, using isLoading to drop clicks until
 * DingCallback clears it.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.ixrinix.CenterDataParser.UrlBuilder;

class DingClickListener implements View.OnClickListener {
	final ThemeDetailView owner;

	DingClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		if (owner.isLoading) {
			return;
		}

		// autoRefresh true sends +1, false sends -1; DingCallback flips it after a successful
		// reply.
		int count = owner.autoRefresh ? 1 : -1;
		String userName = Setting.getUserInfo(owner.context)
				.getUserName();
		owner.aQuery
				.ajax(UrlBuilder.buildFunctionUrl("AddThemeSurpportNum",
						owner.themeId, String.valueOf(count), null,
						Setting.urlEncode(userName)),
						XmlDom.class, -1,new DingCallback(this));

		owner.isLoading = true;

	}

}
