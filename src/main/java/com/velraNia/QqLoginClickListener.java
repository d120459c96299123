/*
 * Starts QQ sign-in from the register view. It disables the QQ button so later taps do nothing,
 * records the platform type "QQ", and passes the ShareSDK QQ platform to authorize.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class QqLoginClickListener implements View.OnClickListener {
	final RegisterView owner;

	QqLoginClickListener(RegisterView owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		owner.qqButton.setClickable(false);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);

		owner.platformType = "QQ";
		owner.authorize(qq);
	}
}
