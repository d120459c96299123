/*
 * A RelativeLayout that lets an outside OnTouchListener watch every touch event before normal
 * dispatch. When interceptAllTouches is true, it takes every gesture away from its children.
 */
package com.velraNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomToutiaoRelativeLayout extends RelativeLayout {

	public CustomToutiaoRelativeLayout(Context context, AttributeSet attr,
                                       int defStyle) {
		super(context, attr, defStyle);
	}

	public CustomToutiaoRelativeLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CustomToutiaoRelativeLayout(Context context) {
		super(context);
	}

	View.OnTouchListener touchListener;
	boolean interceptAllTouches = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener's return value is ignored, so it can only watch; dispatch to the children
		// goes on unchanged.
		if (touchListener != null)
			touchListener.onTouch(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (!interceptAllTouches) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// The superclass is still called, but its answer is dropped; returning true sends the
			// rest of the gesture to this layout instead of its children.
			super.onInterceptTouchEvent(ev);
			return true;
		}
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}
}
