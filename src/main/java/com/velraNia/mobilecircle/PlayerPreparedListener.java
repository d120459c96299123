/*
 * When the media player is prepared, stores it on the video view and sets both channel volumes
 * from that view's videoDuration field, ignoring any exception setVolume throws.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

class PlayerPreparedListener
        implements MediaPlayer.OnPreparedListener {

    final VideoPublishView vv;

    PlayerPreparedListener(VideoPublishView view) {
        this.vv = view;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.vv.player = player;
        try {
            player.setVolume(this.vv.videoDuration, this.vv.videoDuration);
        } catch (Exception e) {
        }
    }
}
