/*
 * Handles message 100 by placing the slider view at the bounds stored on the slider and then
 * reporting the final position to the listener.
 */
package com.ixrinix;

import android.os.Handler;
import android.os.Message;

class SliderHandler extends Handler {
	final WallpaperSlider slider;

	SliderHandler(WallpaperSlider slider) {
		this.slider = slider;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			slider.sliderView.layout(slider.left, slider.top, slider.right, slider.bottom);
			if (slider.listener != null) {
				// The position is the fraction left/(containerWidth - sliderWidth); e.g. container
				// 500, slider 100, left 200 gives 0.5.
				slider.listener.onSlide((float) slider.left / (slider.container.getWidth() - slider.sliderView.getWidth()));
				slider.listener.onSlideEnd();
			}
		}
	}
}
