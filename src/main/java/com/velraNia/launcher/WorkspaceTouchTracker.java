/*
 * Records the raw screen position of each touch down as the shared menu anchor in Setting, without
 * consuming the event.
 */
package com.velraNia.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class WorkspaceTouchTracker implements View.OnTouchListener {
	final Workspace workspace;

	WorkspaceTouchTracker(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		return false;
	}
}
