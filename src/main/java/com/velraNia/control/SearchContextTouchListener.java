/*
 * Calls JsonParser.prepareInput on each ACTION_DOWN touch of the search field. It never consumes
 * the event, so the view's own touch handling still runs.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SearchContextTouchListener
		implements View.OnTouchListener {
	final SearchBar layout;
	final Context context;

	SearchContextTouchListener(SearchBar layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	/**
	 * Returns false so that the edit field still handles the touch.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			JsonParser.prepareInput(this.context);
		}

		return false;
	}
}
