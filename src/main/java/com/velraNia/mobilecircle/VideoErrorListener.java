package com.velraNia.mobilecircle;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Swaps a failed source for the full video URL and retries.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoDetailView outer;

    VideoErrorListener(VideoDetailView outer) {
        this.outer = outer;
    }

    public boolean onError(MediaPlayer mediaplayer, int i, int j) {

        // Fall back to the full video when the preview cannot be played.
        Uri fullUri = Uri.parse(outer.videoBean.getVideo());
        if (fullUri.equals(outer.videoUri)) {
            // The full video itself failed; let VideoView report the error.
            return false;
        }
        outer.videoUri = fullUri;
        outer.videoView.setVideoURI(outer.videoUri);
        outer.startPlayback();
        // Returning true suppresses VideoView's error dialog and the completion callback; a
        // failing full URL is reported instead of retried.
        return true;
    }
}
