/*
 * Handles the confirm button by asking the owning SongSearchView to download its lastSong through
 * requestPlaySong.
 */
package com.velraNia.control;

import android.view.View;

class SongSearchClickListener implements android.view.View.OnClickListener {
    SongSearchClickListener(SongSearchView songsearchview) {
        owner = songsearchview;
    }

    @Override
    public void onClick(View v) {
        SongSearchView.requestPlaySong(owner, owner.lastSong);
    }

    final SongSearchView owner;
}
