/*
 * Runs when a voice clip that had to be downloaded first finishes. It resets the row's icon to the
 * voice drawable and stops the page timer, reaching the row through the download handler's click
 * listener.
 */
package com.velraNia.mobilecircle;

import android.media.MediaPlayer;

import com.velraNia.R;

class VoicePlayFinishListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadHandler parent;

    VoicePlayFinishListener(VoiceDownloadHandler handler) {
        parent = handler;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((ArticleListPage.ArticleAdapter.VoiceViewHolder) parent.parent.holder).recorderAnimText.setBackgroundResource(R.drawable.voice);
        parent.parent.owner.outer.stopTimer();
    }
}
