/*
 * Sets the search bar's keepSuggestions flag on every touch event and clears it on ACTION_UP.
 * Returning false lets the view still handle the touch.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagListener implements View.OnTouchListener {
	final AppSearchBar searchBar;

	TouchFlagListener(AppSearchBar owner) {
		searchBar = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		searchBar.keepSuggestions = true;
		if (e.getAction() == MotionEvent.ACTION_UP)
			searchBar.keepSuggestions = false;
		return false;
	}
}
