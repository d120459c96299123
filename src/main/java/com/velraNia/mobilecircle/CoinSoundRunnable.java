/*
 * Meant to be run, for example posted to a handler. Each run makes its own MediaPlayer for the
 * coins sound.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.media.MediaPlayer;

import com.velraNia.R;

/** Plays the coin sound once and frees the player when it ends. */
class CoinSoundRunnable implements Runnable {
    final Context context;

    CoinSoundRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MediaPlayer player = MediaPlayer.create(context, R.raw.coins);
        // MediaPlayer.create returns null when it cannot make the player, and then nothing plays.
        if (player != null) {
            // Releasing on completion frees the player, since nothing else keeps it.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
