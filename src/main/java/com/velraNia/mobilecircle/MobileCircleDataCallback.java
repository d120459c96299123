/*
 * Copies the header's data response into WithdrawalsHeader fields, coins, money, invite flag,
 * unread count, announcements, banners and tip texts, then calls refreshView to redraw. A message
 * ends the pull-to-refresh; failures are ignored.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Banner;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class MobileCircleDataCallback implements MobileApi.ResultCallback {

	final WithdrawalsHeader panel;

	MobileCircleDataCallback(WithdrawalsHeader panel) {
		this.panel = panel;
	}

	@Override
	public void onResult(String result) {
	}

	@Override
	public void onObjectResult(Object result) {
		XmlDom doc = (XmlDom) result;
		panel.goldCoin = StringUtils2.parseInt(doc.text("Coins"));
		panel.changeAmount = StringUtils2.safeString(doc.text("Money"));
		panel.hideValidation = StringUtils2.parseBoolean(doc
				.text("HasInvite"));
		panel.dotCount = StringUtils2.parseInt(doc
				.text("HasNewNotify"));

		// \u5e7f\u62a5
		XmlDom tipsElement = doc
				.tag("ExchangeTipsList");
		// A new list replaces announcements on every response, even without ExchangeTipsList, so
		// old entries never survive; an empty list stops the scroller from setting text.
		panel.announcements = new ArrayList<String>();
		if (tipsElement != null) {
			List<XmlDom> elements = tipsElement
					.tags("ExchangeTips");
			if (elements != null) {
				for (XmlDom element : elements) {
					String tips = StringUtils2.safeString(element.text());
					panel.announcements.add(tips);
				}
			}
		}

		// \u9876\u90e8Banner
		XmlDom bannelElement = doc
				.tag("BannerList");
		// Banners are replaced the same way, one per TopBanner with its image and link url.
		panel.banners = new ArrayList<Banner>();
		if (bannelElement != null) {
			List<XmlDom> elements = bannelElement
					.tags("TopBanner");
			if (elements != null) {
				for (XmlDom element : elements) {
					String imgUrl = StringUtils2
							.safeString(element.text("imgUrl"));
					String url = StringUtils2.safeString(element
							.text("url"));
					panel.banners.add(new Banner(imgUrl, url));
				}
			}
		}

		panel.loginTip = StringUtils2.safeString(doc
				.text("UnloginTips"));
		panel.validationInfo = StringUtils2.safeString(doc
				.text("InviteTips"));
		panel.extraInfo = StringUtils2.safeString(doc
				.text("AlipayTips"));

		// MiddleBanner
		XmlDom mbannelElement = doc
				.tag("MiddleBanner");
		// headerBanner is replaced only when MiddleBanner is present; otherwise the previous one
		// stays.
		if (mbannelElement != null) {
			String mBannerImgUrl = StringUtils2.safeString(mbannelElement
					.text("imgUrl"));
			String mBannerUrl = StringUtils2
					.safeString(mbannelElement.text("url"));
			panel.headerBanner = new Banner(mBannerImgUrl, mBannerUrl);
		}
		panel.refreshView();
	}

	@Override
	public void onMessage(String msg) {
		panel.scrollView.onRefreshComplete();
	}

	@Override
	public void onFailure(String msg) {

	}
}
