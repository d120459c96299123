/*
 * On every touch event of the search field, not just ACTION_DOWN, makes the field focusable,
 * requests focus and calls JsonParser.prepareInput. Returning false leaves the touch to the view's
 * own handling.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SearchFocusTouchListener
		implements View.OnTouchListener {
	final SearchBar layout;
	final Context context;

	SearchFocusTouchListener(SearchBar layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.layout.searchEdit.setFocusable(true);
		this.layout.searchEdit.setFocusableInTouchMode(true);
		this.layout.searchEdit.requestFocus();
		JsonParser.prepareInput(this.context);
		return false;
	}
}
