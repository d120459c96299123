/*
 * On each touch-down in the selected-apps grid, notifies the launcher instance and stores the raw
 * screen position in the shared menu anchor fields.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class SelectedGridTouchListener2 implements View.OnTouchListener {
	SelectedGridTouchListener2(StartMenuAppListView start, Context context){
		this.owner = start;
		this.context = context;
	}
	final StartMenuAppListView owner;
	final Context context;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try { 
				if (Launcher.getInstance(context) != null)
					Launcher.getInstance(context).handleTouchDown();
			} catch (Exception ex) {
			}
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		// Returning false leaves the touch unconsumed, so the grid's item click still fires
		// afterwards.
		return false;
	}

}
