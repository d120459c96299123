/*
 * Loops VideoDetailView's playback: when the video ends, startPlayback plays the same video again.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoDetailView outer;

    VideoCompletionListener(VideoDetailView outer) {
        this.outer = outer;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        outer.startPlayback();
    }
}
