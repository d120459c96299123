/*
 * When a cached voice file finishes playing, restores the plain voice icon on recorderAnimView and
 * stops the blink animation.
 */
package com.velraNia.mobilecircle.findfriend;

import android.media.MediaPlayer;

import com.velraNia.R;

class FilePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final ReplayClickListener outer;

    FilePlayCompletionListener(ReplayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.outer.bottle.recorderAnimView.setBackgroundResource(R.drawable.voice);
        this.outer.bottle.stopBlink();
    }
}
