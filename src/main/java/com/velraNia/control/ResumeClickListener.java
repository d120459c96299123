/*
 * Clears the player's active flag, then calls playNext on the clicked button's grandparent, which
 * must be a MusicPlayerView.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MusicPlayerView;

class ResumeClickListener implements View.OnClickListener {
    final SongPlayerView player;

    ResumeClickListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.active = false;
        ((MusicPlayerView) v.getParent().getParent()).playNext();
    }
}
