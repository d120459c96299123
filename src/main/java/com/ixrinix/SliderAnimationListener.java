/*
 * When a slide animation ends, moves the stored slider bounds by the animated distance, then asks
 * SliderHandler to lay out the view there. The direction field picks which edge moves and which
 * edge is derived from the view width.
 */
package com.ixrinix;

import android.view.animation.Animation;

class SliderAnimationListener implements Animation.AnimationListener {
	final WallpaperSlider slider;
	final int delta;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	SliderAnimationListener(WallpaperSlider slider, int delta) {
		this.slider = slider;
		this.delta = delta;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// direction 1 shifts left by delta and rebuilds right from the width; e.g. left 100, delta
		// 50, width 80 gives left 150, right 230.
		if (slider.direction == 1) {
			slider.left = slider.left + delta;
			slider.right = slider.left + slider.sliderView.getWidth();
		} else {
			slider.right = slider.right + delta;
			slider.left = slider.right - slider.sliderView.getWidth();
		}
		// Bounds are updated before message 100 is queued, so the handler lays the view out at the
		// new position.
		slider.handler.sendEmptyMessageDelayed(100, 5);
		if (slider.autoLoop) {
			slider.forward = !slider.forward;
		}
	}

}
