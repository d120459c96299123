/*
 * Click handler that opens the Launcher's help menu, anchored at the clicked view.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class DesktopSettingClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;
	private final Context context;

	DesktopSettingClickListener(TaskManagerPanel taskManagerPanel, Context context) {
		owner = taskManagerPanel;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The anchor must be stored before showMenu runs. The null check skips the menu when no
		// Launcher instance is available.
		owner.recordAnchorPosition(v);
		if (Launcher.getInstance(context) != null)
			Launcher.getInstance(context).showMenu(Launcher.getInstance(context).getHelpMenuItems(), false);
	}
}
