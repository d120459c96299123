/*
 * Calls stop2 on the shared SongPlayerView when its button is clicked.
 */
package com.velraNia.control;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final SongPlayerView player;

    NextClickListener(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.stop2();
    }
}
