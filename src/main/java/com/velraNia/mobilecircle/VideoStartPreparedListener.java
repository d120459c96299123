/*
 * Prepared callback for playback begun from the start button, doing the same as
 * DetailPreparedListener. It stores the player, applies the saved volume, fits the player to the
 * video size and fades the preview out over one second.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;

class VideoStartPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoStartClickListener outer;

    VideoStartPreparedListener(VideoStartClickListener videostartclicklistener) {
        outer = videostartclicklistener;
    }

    public void onPrepared(MediaPlayer mediaplayer) {

        outer.outer.mediaPlayer = mediaplayer;
        try {
            mediaplayer.setVolume(outer.outer.volume, outer.outer.volume);
        } catch (Exception ex) {
        }
        outer.outer.adjustVideoSize(mediaplayer);
        ViewCompat.animate(outer.outer.previewImage).alpha(0f).setDuration(1000).start();
    }
}
