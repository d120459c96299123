/*
 * On click, asks the Launcher for this context to open the user center; nothing happens without a
 * Launcher. Unlike login and register, no Setting check gates it.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class UserCenterClickListener implements View.OnClickListener {
	final Context context;
	final UserView userView;

	UserCenterClickListener(final UserView userView ,Context context) {
		this.userView = userView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (Launcher.getLauncher(context) != null ) {
				Launcher.getLauncher(context).openUserCenter();
		}
	}
}
