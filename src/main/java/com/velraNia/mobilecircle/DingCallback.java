/*
 * Handles the reply to the request sent by DingClickListener: on a parsed count it shows and
 * updates the detail_dingcount badge, stores the count in ThemeDetailView.themeInfo.downloadNum
 * and flips autoRefresh. Every outcome ends in a toast.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.ixrinix.CenterDataParser.TextResult;
import com.ixrinix.CenterDataParser.UrlBuilder;

class DingCallback extends AjaxCallback<XmlDom> {
	final DingClickListener owner;

	DingCallback(DingClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void callback(String url, XmlDom xml, AjaxStatus status) {

		handleDingResponse(url, xml, status);

	}

	public void handleDingResponse(String url, XmlDom xml, AjaxStatus status) {

		// Cleared first so the next click can send a new request whatever this reply contains.
		owner.owner.isLoading = false;
		if (status.getCode() == 200 && xml != null) {

			TextResult result = new TextResult();
			UrlBuilder.parseText(xml, result);

			if (result.text != null) {

				owner.owner.aQuery.id(R.id.detail_dingcount).visibility(View.VISIBLE);
				owner.owner.aQuery.id(R.id.detail_dingcount).text(
						result.text);

				// When autoRefresh is true the request sent +1 and the plain success text is
				// shown; otherwise it sent -1 and the Cancel text is put in front.
				String message = owner.owner.autoRefresh ? owner.owner.resources
						.getString(R.string.decor_detail_ding_success)
						: owner.owner.resources.getString(R.string.Cancel)
								+ owner.owner.resources
										.getString(R.string.decor_detail_ding_success);
				Setting.showToastText(owner.owner.context, message);

				// Flipping only on success makes the next click send the opposite count.
				owner.owner.autoRefresh = !owner.owner.autoRefresh;

				if (ThemeDetailView.themeInfo != null) {
					ThemeDetailView.themeInfo.downloadNum = result.text;
				}

			} else {

				// A 200 reply whose text cannot be parsed gets the same failure toast as a reply
				// with any other status.
				String message = owner.owner.autoRefresh ? owner.owner.resources
						.getString(R.string.decor_detail_ding_fail)
						: owner.owner.resources.getString(R.string.Cancel)
								+ owner.owner.resources
										.getString(R.string.decor_detail_ding_fail);
				Setting.showToastText(owner.owner.context, message);

			}

		} else {
			String message = owner.owner.autoRefresh ? owner.owner.resources
					.getString(R.string.decor_detail_ding_fail)
					: owner.owner.resources.getString(R.string.Cancel)
							+ owner.owner.resources
									.getString(R.string.decor_detail_ding_fail);
			Setting.showToastText(owner.owner.context, message);
		}
	}
}
