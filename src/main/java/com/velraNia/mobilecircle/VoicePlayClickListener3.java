/*
 * Plays back the recorded voice clip. It removes the emoji panel, clears isSaved, starts the
 * record view's timer, then plays the audio panel's file.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.control.MusicPlayer;

class VoicePlayClickListener3 implements View.OnClickListener {
    final PublishView publishView;

    VoicePlayClickListener3(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        this.publishView.startTimer(this.publishView.textViewRecord);
        // The completion listener stops this timer and resets the background when playback ends.
        MusicPlayer.play(this.publishView.audioPanel.getFilePath(), new VoicePlaybackCompletionListener(this));
    }
}
