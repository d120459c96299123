package com.velraNia.launcher;

import android.widget.SeekBar;

import com.miraria.control.ImageLabelView;

/**
 * Turns slider progress into a tilt angle for the dial.
 */
final class SeekBarAngleListener
        implements SeekBar.OnSeekBarChangeListener {
    final ImageLabelView dial;

    SeekBarAngleListener(ImageLabelView paramImageLabelView) {
        this.dial = paramImageLabelView;
    }

    // Maps progress 0..100 to an angle of -30..30.
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // 50 gives 0, 100 gives 30; values are cut toward zero, so 1 gives -29.
        this.dial.setRotation((int) (paramInt / 100.0F * 60.0F - 30.0F));
    }

    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}
