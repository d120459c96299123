/*
 * Restarts the video view each time the media player finishes playing, so the clip loops; it does
 * nothing once that view is null.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

class PlayerCompletionListener
        implements MediaPlayer.OnCompletionListener {

    final VideoPublishView vv;

    PlayerCompletionListener(VideoPublishView view) {
        this.vv = view;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.vv.videoView != null) {
            this.vv.videoView.start();
        }
    }
}
