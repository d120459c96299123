/*
 * Play button handler that asks the MusicPlayerView, reached as the button's grandparent, to play
 * the current song.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MusicPlayerView;

/**
 * 播放按钮
 */
class PlayClickListener implements View.OnClickListener {

    final PlaylistView owner;

    PlayClickListener(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MusicPlayerView) v.getParent()
                .getParent()).playCurrent();
    }
}
