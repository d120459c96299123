/*
 * Touch listener that hands every event to the list view's gesture detector and returns whether
 * the detector consumed it.
 */
package com.miraria.control;

import android.view.MotionEvent;
import android.view.View;

class ListTouchForwarder implements View.OnTouchListener {

	ListTouchForwarder(HorizontalListView horizontallistview) {
		xlistview = horizontallistview;
	}

	final HorizontalListView xlistview;

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return xlistview.gestureDetector.onTouchEvent(motionevent);
	}
}
