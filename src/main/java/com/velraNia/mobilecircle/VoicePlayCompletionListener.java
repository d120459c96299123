/*
 * When a freshly downloaded voice file finishes playing, reaches back through
 * VoiceDownloadCallback to the click listener's holder and the outer view to reset the voice
 * drawable and stop the timer.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

import com.velraNia.R;

// Voice completion after download
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadCallback parent;

    VoicePlayCompletionListener(VoiceDownloadCallback p) { parent = p; }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((CircleArticleView.ArticleAdapter.VoiceHolder) parent.parent.holder).animView.setBackgroundResource(R.drawable.voice);
        parent.parent.parent.outer.stopTimer();
    }
}
