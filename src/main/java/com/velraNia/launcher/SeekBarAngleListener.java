/*
 * Seek bar listener that rotates the dial view as the bar moves.
 */
package com.velraNia.launcher;

import android.widget.SeekBar;

import com.miraria.control.ImageLabelView;

final class SeekBarAngleListener
        implements SeekBar.OnSeekBarChangeListener {
    final ImageLabelView dial;

    SeekBarAngleListener(ImageLabelView dial) {
        this.dial = dial;
    }

    // Maps progress 0..100 to an angle of -30..30.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 75 gives 0.75*60-30 = 15 and progress 50 gives 0. The int cast truncates toward
        // zero, so progress 1 gives -29.4, which becomes -29.
        this.dial.setRotation((int) (progress / 100.0F * 60.0F - 30.0F));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
