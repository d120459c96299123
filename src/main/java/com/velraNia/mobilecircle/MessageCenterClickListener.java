/*
 * Opens the message center from the header for a logged-in user and clears the header's unread
 * marker; otherwise shows the login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

/**
 * 消息中心点击事件
 */
class MessageCenterClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	MessageCenterClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		if (!Setting.isLogin()) {
			ToolHelper.showLoginTips(owner.context);
		} else {
			((Launcher) owner.context)
					.openWindow(new AboutMeListView(owner.context,
							((Launcher) owner.context).getWindowParams()),
							"MobileMessageWnd",
							owner.context.getString(R.string.msg_center), "");
			// Opening the window resets the unread count and hides its dot icon.
			owner.dotCount = 0;
			owner.dotIcon.setVisibility(View.GONE);
		}
	}

}
