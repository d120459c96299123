/*
 * When a cached voice file finishes playing, resets the row's animation view to the static voice
 * drawable and stops the outer view's timer, which VoicePlayClickListener started before playback.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

import com.velraNia.R;

// Voice completion for an already cached file
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener parent;

    VoiceCompletionListener(VoicePlayClickListener p) { parent = p; }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((CircleArticleView.ArticleAdapter.VoiceHolder) parent.holder).animView.setBackgroundResource(R.drawable.voice);
        parent.parent.outer.stopTimer();
    }
}
