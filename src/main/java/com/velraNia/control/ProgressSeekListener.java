/*
 * Sets the volume when the user releases the bar; the progress is also kept as initialVolume, the
 * level WaveButtonListener restores when unmuting.
 */
package com.velraNia.control;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SongPlayerView player;

    ProgressSeekListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.initialVolume = seekBar.getProgress();
        player.setVolumeLevel(player.initialVolume);
    }
}
