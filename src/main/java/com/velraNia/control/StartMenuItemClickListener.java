/*
 * Acts on the side list's rows by position. Position 0 opens the user centre when logged in, or
 * shows login tips otherwise. Position 1 opens the system panel, 2 refreshes the menu, 3 shows the
 * launcher's current panel again, and 4 opens the power menu. Other positions do nothing, and
 * launcher calls are skipped when no launcher exists.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class StartMenuItemClickListener implements AdapterView.OnItemClickListener {
	final StartMenuView2 owner;

	StartMenuItemClickListener(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			if (Setting.isLoggedIn()) {
				if (Launcher.getLauncher(owner.context) != null)
					Launcher.getLauncher(owner.context).showUserCenter();
			} else {
				ToolHelper.showLoginTips(owner.context);
			}
		} else if (position == 1) {
			if (Launcher.getLauncher(owner.context) != null)
				Launcher.getLauncher(owner.context).showSystemPanel();
		} else if (position == 2) {
			owner.refreshMenu();
		} else if (position == 3) {
			if (Launcher.getLauncher(owner.context) != null)
				Launcher.getLauncher(owner.context).showPanel(Launcher.getLauncher(owner.context).getCurrentPanel());
		} else if (position == 4) {
			if (Launcher.getLauncher(owner.context) != null)
				Launcher.getLauncher(owner.context).showPowerMenu();
		}
	}
}
