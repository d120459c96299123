/*
 * Adjusts share parameters per platform just before sharing and tags every link with the platform
 * name.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;

import cn.sharesdk.framework.Platform;

import com.velraNia.R;
import com.ixrinix.onekeyshare.ShareParamsCallback;

class ShareCustomizer implements ShareParamsCallback {
	final ThemeDetailView owner;
	final String shareText;
	final Activity activity;

	ShareCustomizer(ThemeDetailView owner, String shareText, Activity activity) {
		this.owner = owner;
		this.shareText = shareText;
		this.activity = activity;
	}

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

		// "WechatMoments" gets only shareText as its title; "SinaWeibo" gets shareText followed by
		// the share URL as text; all others get just the share string as title.
		if ("WechatMoments".equals(platform.getName())) {

			paramsToShare.setTitle(shareText);

		} else if ("SinaWeibo".equals(platform.getName())) {

			paramsToShare.setText(shareText + owner.getShareUrl());
			paramsToShare.setTitle(activity.getString(R.string.share));

		} else {

			paramsToShare.setTitle(activity.getString(R.string.share));

		}

		// Each link is getShareUrl() plus "&type=" and the platform name, for example ending in
		// "&type=QQ" for a platform named QQ.
		paramsToShare
				.setUrl(owner.getShareUrl() + "&type=" + platform.getName());
		paramsToShare.setSiteUrl(owner.getShareUrl() + "&type="
				+ platform.getName());
		paramsToShare.setTitleUrl(owner.getShareUrl() + "&type="
				+ platform.getName());
	}

}
