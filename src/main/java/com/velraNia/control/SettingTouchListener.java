/*
 * On each finger-down on the tile grid, it closes launcher popups and stores the touch's raw
 * screen coordinates in Setting.menuAnchorX and menuAnchorY.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class SettingTouchListener implements View.OnTouchListener {
	final QuickSettingsPanel owner;

	SettingTouchListener(QuickSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (Launcher.getLauncher(this.owner.context) != null) {
				Launcher.getLauncher(this.owner.context).dismissPopups();
			}

			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		// Returning false leaves the event unconsumed, so the grid still runs its own click and
		// long-click handling.
		return false;
	}
}
