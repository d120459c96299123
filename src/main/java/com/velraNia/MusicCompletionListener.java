/*
 * When a track finishes, calls playPrevious, which moves to the next checked position in the
 * playlist and plays it. Any exception is swallowed, so playback simply stops on error.
 */
package com.velraNia;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayerView playerView;

    MusicCompletionListener(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        try {
            // play next song
            playerView.playPrevious();
        } catch (Exception ex) {
        }
    }
}
