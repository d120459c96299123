/*
 * Closes or reopens the music player on click by calling toggleView on the clicked view's
 * grandparent, which must be a MusicPlayerView.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MusicPlayerView;

class CloseClickListener implements View.OnClickListener {
    final SongPlayerView player;

    CloseClickListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        ((MusicPlayerView) v.getParent().getParent()).toggleView();
    }
}
