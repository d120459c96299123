/*
 * Handles each touch-down in the all-apps grid. It first notifies the launcher instance and then
 * stores the raw screen coordinates in the shared menu anchor fields.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class AppGridTouchListener3 implements View.OnTouchListener {

	AppGridTouchListener3(StartMenuAppListView start, Context context){
		this.owner = start;
		this.context = context;
	}
	final StartMenuAppListView owner;
	final Context context;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any exception from the launcher call is swallowed, so the anchor is still recorded.
			try { 
				if (Launcher.getInstance(context) != null)
					Launcher.getInstance(context).handleTouchDown();
			} catch (Exception ex) {
			}
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		// Returning false leaves the touch unconsumed, so the grid still scrolls and clicks
		// normally.
		return false;
	}

}
