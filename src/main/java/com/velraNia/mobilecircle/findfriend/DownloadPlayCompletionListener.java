/*
 * When the downloaded voice finishes, restores the plain voice icon and stops the blink, reaching
 * ChuckBottle through DownloadEventHandler and ReplayClickListener.
 */
package com.velraNia.mobilecircle.findfriend;

import android.media.MediaPlayer;

import com.velraNia.R;

class DownloadPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final DownloadEventHandler outer;

    DownloadPlayCompletionListener(DownloadEventHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.outer.outer.bottle.recorderAnimView.setBackgroundResource(R.drawable.voice);
        this.outer.outer.bottle.stopBlink();
    }
}
