/*
 * Records the popup anchor below the song menu, then calls promptScan on the clicked button's
 * grandparent, which must be a MusicPlayerView.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.MusicPlayerView;

class ResetSongClickListener implements View.OnClickListener {
    final SongMenuLayout layout;

    ResetSongClickListener(SongMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.recordPosition(v);
        ((MusicPlayerView) v.getParent().getParent()).promptScan();
    }
}
