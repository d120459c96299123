/*
 * Stores the raw screen position of each touch-down on the panel in the shared menu anchor fields
 * and returns false, so the touch stays unconsumed.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener3 implements View.OnTouchListener {
	TouchPositionListener3(StartMenuAppListView start){
		this.owner = start;
	}
	final StartMenuAppListView owner;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
		}
		return false;
	}

}
