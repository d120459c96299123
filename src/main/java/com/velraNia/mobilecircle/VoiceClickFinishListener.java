/*
 * Runs when a voice clip played from an already cached file finishes. It resets the row's icon to
 * the voice drawable and stops the page timer. The holder must be a VoiceViewHolder or the cast
 * throws.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

import com.velraNia.R;

class VoiceClickFinishListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener2 parent;

    VoiceClickFinishListener(VoicePlayClickListener2 listener) {
        parent = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((ArticleListPage.ArticleAdapter.VoiceViewHolder) parent.holder).recorderAnimText.setBackgroundResource(R.drawable.voice);
        parent.owner.outer.stopTimer();
    }
}
