/*
 * Playback completion callback that resets the record view's background to the voice icon and
 * stops the timer started by VoicePlayClickListener3.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

import com.velraNia.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener3 clickListener;

    VoicePlaybackCompletionListener(VoicePlayClickListener3 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The view may have been released before playback ends, so the background is set only if
        // it is still present.
        if (this.clickListener.publishView.textViewRecord != null) {
            this.clickListener.publishView.textViewRecord.setBackgroundResource(R.drawable.voice);
        }
        // The timer is stopped even when the view is null, so the timer does not keep running
        // after playback.
        this.clickListener.publishView.stopTimer();
    }
}
