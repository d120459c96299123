/*
 * Seek bar listener for the one VolumeView2 stream chosen by index. Only progress changes matter;
 * touch start and stop do nothing.
 */
package com.velraNia.control;

import android.widget.SeekBar;

/**
 * Applies the slider value to the volume stream chosen by index on every change, user-made or not.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeView2 owner;
    final int index;

    VolumeSeekBarListener(VolumeView2 volumeView2, int type) {
        owner = volumeView2;
        index = type;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls to setProgress from code also arrive here, so setting the bar's starting value
        // also writes that volume.
        owner.setVolume(index, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
