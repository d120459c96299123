/*
 * Drags the slider view with the finger and keeps it between minLeft+padding and maxRight-padding.
 * It writes the bounds into the shared slider fields, lays the view out directly and reports
 * positions to the listener. Lifting the finger hands control to onSlideFinished.
 */
package com.ixrinix;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
	int startX;
	final WallpaperSlider slider;

	SliderTouchListener(WallpaperSlider slider) {
		this.slider = slider;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down event captures the view's current bounds, which move events then shift.
			startX = (int) event.getRawX();
			slider.left = v.getLeft();
			slider.top = v.getTop();
			slider.right = v.getRight();
			slider.bottom = v.getBottom();
			if (slider.listener != null) {
				slider.listener.onSlideStart();
			}
			break;
		case MotionEvent.ACTION_UP:
			slider.onSlideFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// startX is reset after each move, so this offset is the change since the previous
			// event, not since the touch began.
			int offset = (int) event.getRawX() - startX;
			slider.left = v.getLeft() + offset;
			slider.right = v.getRight() + offset;
			// Clamps to the track edges; e.g. left 50, offset -60, minLeft 0, padding 10 gives
			// left -10, which is pinned to 10 with right = 10 + width.
			if (slider.left <= slider.minLeft + slider.padding) {
				slider.left = slider.minLeft + slider.padding;
				slider.right = slider.left + v.getWidth();
			}
			if (slider.right >= slider.maxRight - slider.padding) {
				slider.right = slider.maxRight - slider.padding;
				slider.left = slider.right - v.getWidth();
			}
			v.layout(slider.left, slider.top, slider.right, slider.bottom);
			if (slider.listener != null) {
				slider.listener.onSlide((float) slider.left / (slider.container.getWidth() - slider.sliderView.getWidth()));
			}
			startX = (int) event.getRawX();
			break;
		default:
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the move and up
		// events.
		return true;
	}
}
