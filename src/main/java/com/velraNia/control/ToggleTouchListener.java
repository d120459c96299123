/*
 * A touch runs animateListWidth only while the menu adapter is expanded. Every touch returns true,
 * so the view's own click handling never runs.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

class ToggleTouchListener implements View.OnTouchListener {
	final StartMenuView2 owner;

	ToggleTouchListener(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.menuAdapter.isExpanded()) {
			owner.animateListWidth(owner.menuAdapter, owner.menuList);
		}
		return true;
	}
}
