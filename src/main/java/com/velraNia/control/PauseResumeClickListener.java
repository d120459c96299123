/*
 * With the active flag set, a click calls play and clears the flag; otherwise it asks the
 * grandparent MusicPlayerView to play the current song.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MusicPlayerView;

class PauseResumeClickListener implements View.OnClickListener {
    final SongPlayerView player;

    PauseResumeClickListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.active) {
            player.play();
            player.active = false;
        } else {
            ((MusicPlayerView) v.getParent().getParent()).playCurrent();
        }
    }
}
