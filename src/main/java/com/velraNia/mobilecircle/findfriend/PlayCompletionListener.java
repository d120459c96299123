/*
 * When playback of the local recording ends, restores the plain voice icon if the view exists and
 * stops the blink. stopBlink runs even when the view is null.
 */
package com.velraNia.mobilecircle.findfriend;

import android.media.MediaPlayer;

import com.velraNia.R;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayClickListener outer;

    PlayCompletionListener(PlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.outer.bottle.recorderAnimView != null) {
            this.outer.bottle.recorderAnimView.setBackgroundResource(R.drawable.voice);
        }
        this.outer.bottle.stopBlink();
    }
}
