/*
 * Start button shown when VideoDetailView loaded offline. It loads the chosen URI, reloads the
 * volume, attaches its own prepared and completion listeners, hides the button and starts
 * playback.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobiletool.VideoWallpaperUtils;

class VideoStartClickListener implements View.OnClickListener {
    final VideoDetailView outer;

    VideoStartClickListener(VideoDetailView outer) {
        this.outer = outer;
    }

    public void onClick(View view) {

        outer.videoView.setVideoURI(outer.videoUri);
        outer.volume = VideoWallpaperUtils.getVoiceVolume();
        outer.videoView.setOnPreparedListener(new VideoStartPreparedListener(this));
        outer.videoView.setOnCompletionListener(new VideoStartCompletionListener(this));
        outer.startButton.setVisibility(View.INVISIBLE);
        outer.startPlayback();
    }
}
