/*
 * Linear interpolator that also reports the slider's position to the listener on every animation
 * frame.
 */
package com.ixrinix;

import android.view.animation.LinearInterpolator;

class SliderInterpolator extends LinearInterpolator {
	final WallpaperSlider slider;
	final int offset;

	SliderInterpolator(WallpaperSlider slider, int offset) {
		this.slider = slider;
		this.offset = offset;
	}

	@Override
	public float getInterpolation(float x) {
		if (slider.listener != null) {
			// x runs from 0 to 1, so the reported position moves from left to left+offset; e.g.
			// left 100, offset 200, x 0.5 gives 200 over the track length.
			slider.listener.onSlide((slider.left + offset * x) / (slider.container.getWidth() - slider.sliderView.getWidth()));
		}
		return super.getInterpolation(x);
	}
}
