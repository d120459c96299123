/*
 * Alternates the player on each click: with active set it calls play, otherwise it pauses the
 * media player, marks it not playing and refreshes the song list.
 */
package com.velraNia.control;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    final SongPlayerView player;

    PlayToggleClickListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.active) {
            player.play();
        } else {
            player.getMediaPlayer().pause();
            player.setPlayingState(false);
            player.songListView.refresh();
        }
        // The flag flips after either branch, so the next click takes the other one.
        player.active = !player.active;
    }
}
