/*
 * Seeks the player only when the user releases the seek bar, passing the final progress to
 * seekTo2; progress changes while dragging trigger nothing.
 */
package com.velraNia.control;

import android.widget.SeekBar;

class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SongPlayerView player;

    PositionSeekListener(SongPlayerView player) {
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
        player.seekTo2(seekBar.getProgress());
    }
}
