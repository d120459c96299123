/*
 * Moves a volume slider button to the touch's Y position and turns that position into a 0 to 100
 * level, which is passed to the volume view and shown as text.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

class SliderTouchListener implements
        View.OnTouchListener {
    final VolumeView volumeView;
    final AbsoluteLayout.LayoutParams              layoutParams;

    SliderTouchListener(VolumeView volumeView, AbsoluteLayout.LayoutParams layoutparams) {
        this.volumeView = volumeView;
        layoutParams = layoutparams;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = (int) motionevent.getY();
        // Touches outside the track are ignored, so the level stays within 0 to 100.
        if (i >= volumeView.minSliderY && i <= volumeView.maxSliderY) {
            // The button is centred horizontally within the parent's width.
            volumeView.sliderButton
                    .setLayoutParams(new AbsoluteLayout.LayoutParams(
                            volumeView.sliderWidth,
                            volumeView.sliderHeight,
                            (layoutParams.width - volumeView.sliderWidth) / 2, i));
            // The top of the track gives 100 and the bottom gives 0; for example, with min 10 and
            // max 110, a touch at 60 gives (110-60)*100/100 = 50.
            int k = ((volumeView.maxSliderY - i) * 100)
                    / (volumeView.maxSliderY - volumeView.minSliderY);
            volumeView.setVolumeLevel(k);
            volumeView.volumeText.setText((new StringBuilder()).append(k)
                    .toString());
        }
        return false;
    }
}
