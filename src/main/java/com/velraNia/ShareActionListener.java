/*
 * Reacts to the outcome of a ShareSDK share. On completion it loads the helper's URL through an
 * AjaxLoader whose result goes to a ShareResultEventListener. On cancel it shows a short toast.
 */
package com.velraNia;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.miraria.control.AjaxLoader;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	ShareActionListener(ShareHelper helper) {
		this.owner = helper;
	}

	final ShareHelper owner;

	public void onCancel(Platform platform, int action) {
		ToastUtils.showShort("");
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Each completion builds its own loader, EventPool and listener from the helper's context,
		// then fetches the helper's url.
		AjaxLoader loader = new AjaxLoader(
				this.owner.context, "");
		loader.setListener(new ShareResultEventListener(
				this, new EventPool()));
		loader.fetchUrl(this.owner.url);
	}

	public void onError(Platform platform, int action,
			Throwable throwable) {
	}
}
