/*
 * Watches touches on the result grid. On each press it tells the launcher that a touch began, then
 * stores the raw screen coordinates in Setting.menuAnchorX and Setting.menuAnchorY.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class ListTouchListener2 implements View.OnTouchListener {
	ListTouchListener2(QQFindRoomsView owner,Context context) {
		this.owner = owner;
		this.context=context;
	}

	final QQFindRoomsView owner;
	final Context context;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			try {
				// Any exception from the launcher is swallowed, so the press point is still
				// recorded.
				if (Launcher.getLauncher(context) != null)
					Launcher.getLauncher(context).handleTouchDown();
			} catch (Exception e) {
			}
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		// Returning false leaves the event to the grid, so its own scrolling and item clicks keep
		// working.
		return false;
	}
}
