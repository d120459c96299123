/*
 * Opens a user's personal homepage card when their avatar is tapped, provided
 * Setting.memberExpireDate() returns true; otherwise it shows the login tips.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class FriendClickListener2 implements View.OnClickListener {
	final FriendsFansAdapter adapter;
	final UserEntity entity;

	FriendClickListener2(FriendsFansAdapter adapter, UserEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		if (Setting.memberExpireDate()) {
			// Tapping one's own avatar does nothing.
			if (!Setting.getUserInfo(
					adapter.context).UserName.equals(entity.getName())) {
				// The cast requires adapter.context to be the Launcher itself; the card is added
				// as a window under the FriendViewControl key with the personal homepage title.
				Launcher.getInstance(adapter.context).addWindow(
						new MobileCircleCardView(adapter.context, entity.getName(),
								((Launcher) adapter.context).getWindowParams()),
						"FriendViewControl", adapter.context.getString(R.string.personal_homepage), "");
			}
		} else {
			ToolHelper.showLoginTips(adapter.context);
		}
	}
}
