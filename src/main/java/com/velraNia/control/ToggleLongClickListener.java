/*
 * A long press toggles the start bar's simple mode and swaps the right bar's image when app button
 * images are on. It then lays out the bar again and refreshes the launcher if one exists.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class ToggleLongClickListener implements View.OnLongClickListener {
	final StartBar menu;
	final Context context;

	ToggleLongClickListener(StartBar menu, Context context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public boolean onLongClick(View view) {
		menu.simpleMode = !menu.simpleMode;
		if (menu.simpleMode) {
			if (Setting.showAppButtonImage(context) && menu.rightBar != null) {
				menu.rightBar.setImageBitmap(Setting.loadBitmap(context, R.drawable.xp_appbutton_moreapp3));
			}
		} else if (Setting.showAppButtonImage(context) && menu.rightBar != null) {
			menu.rightBar.setImageBitmap(Setting.loadBitmap(context, R.drawable.xp_appbutton_moreapp2));
		}

		menu.layoutChildren();
		if (Launcher.getLauncher(context) != null) {
			Launcher.getLauncher(context).refreshLayout();
		}

		// Returning true consumes the long press so no click follows it.
		return true;
	}
}
