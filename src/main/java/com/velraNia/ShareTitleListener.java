/*
 * Supplies the share title per platform: the WechatMoments platform gets the owner's separate
 * moments title, and every other platform gets its default title.
 */
package com.velraNia;

import cn.sharesdk.framework.Platform;

import com.ixrinix.onekeyshare.ShareParamsCallback;

/**
 * 分享回调，根据平台修改传入的Platform.ShareParams的标题
 *
 */
class ShareTitleListener implements ShareParamsCallback {

	final ShareHelper owner;
	ShareTitleListener(ShareHelper owner) {

		this.owner = owner;
	}

	@Override
	public void onShare(Platform platForm, Platform.ShareParams shareParams) {
		// 朋友圈分享使用单独的标题
		if ("WechatMoments".equals(platForm.getName())) {
			shareParams.setTitle(this.owner.momentsTitle);
		} else {
			shareParams.setTitle(this.owner.defaultTitle);
		}
	}
}
