/*
 * Seek-bar listener for one volume row. Every progress change, whether from the user or from code,
 * calls the panel's setVolume with this row's position.
 */
package com.velraNia.control;

import android.widget.SeekBar;

import com.velraNia.control.QuickSettingsPanel.VolumeAdapter;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final int position;
    final VolumeAdapter owner;

    ProgressChangeListener(VolumeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        owner.panel.ready = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // ready is true only between the start and the end of a user drag.
        owner.panel.ready = true;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        owner.panel.setVolume(position, progress);
    }
}
