/*
 * Closes open launcher popups on each press in the app grid and stores the press's screen position
 * in Setting.menuAnchorX and menuAnchorY.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class AppTouchListener implements View.OnTouchListener {
	final Context context;
	final DesktopIconEditor host;

	AppTouchListener(DesktopIconEditor host, Context context) {
		this.host = host;
		this.context = context;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN, the start of a gesture.
		if (event.getAction() == 0) {
			try {
				if (Launcher.getLauncher(context) != null)
					Launcher.getLauncher(context).closePopups();
			} catch (Exception exception) {
			}
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		// Returning false lets the grid still handle the touch.
		return false;
	}
}
