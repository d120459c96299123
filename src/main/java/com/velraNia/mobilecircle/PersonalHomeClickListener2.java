/*
 * Opens the card view for ThemeDetailView.themeInfo.userName in a "FriendViewControl" window when
 * Setting.memberExpireDate() returns true; otherwise shows the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PersonalHomeClickListener2 implements View.OnClickListener {
	final ThemeDetailView owner;

	PersonalHomeClickListener2(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		if (Setting.memberExpireDate()) {

			// The window parameters come from casting owner.context to Launcher, so the context
			// must be the Launcher itself.
			Launcher
					.getLauncher(owner.context)
					.openWindow(new MobileCircleCardView(owner.context,
							ThemeDetailView.themeInfo.userName, ((Launcher) owner.context)
									.getWindowParams()), "FriendViewControl",
							owner.context.getString(R.string.personal_homepage), "");

		} else {
			ToolHelper.showLoginTips(owner.context);
		}

	}

}
