/*
 * Error callback that returns false, so Android's MediaPlayer treats the error as unhandled and
 * then calls the completion listener.
 */
package com.velraNia;

import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayerView playerView;

    MusicErrorListener(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }
}
