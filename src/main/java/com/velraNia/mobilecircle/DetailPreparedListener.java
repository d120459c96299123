/*
 * Prepared callback for VideoDetailView's automatic playback. It keeps the ready MediaPlayer,
 * applies the saved volume, fits the player to the video size and fades the preview image out over
 * one second.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;

class DetailPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoDetailView outer;

    DetailPreparedListener(VideoDetailView outer) {
        this.outer = outer;
    }

    public void onPrepared(MediaPlayer mediaplayer) {

        // Kept so that setPlayerVolume can change the volume later.
        outer.mediaPlayer = mediaplayer;
        try {
            mediaplayer.setVolume(outer.volume, outer.volume);
        } catch (Exception ex) {
        }

        outer.adjustVideoSize(mediaplayer);
        ViewCompat.animate(outer.previewImage).alpha(0f).setDuration(1000).start();
    }
}
