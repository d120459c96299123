// Stand-in for JCVideoPlayer's player manager (the library is not served here): the one MediaPlayer
// that plays at a time, and the view that owns it.
package com.miraria.jcvideoplayer;

import android.media.MediaPlayer;

public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    MediaPlayer mediaPlayer;
    JCVideoPlayer owner;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /** Stops and frees the playing video, and tells its view. */
    public void release() {
        JCVideoPlayer was = owner;
        owner = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (was != null) {
            was.onReleased();
        }
    }
}
