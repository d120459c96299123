/*
 * Completion listener for playback begun from the start button. It reaches VideoDetailView through
 * the click listener and restarts playback, so the video loops.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

class VideoStartCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoStartClickListener outer;

    VideoStartCompletionListener(VideoStartClickListener videostartclicklistener) {
        outer = videostartclicklistener;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        outer.outer.startPlayback();
    }
}
