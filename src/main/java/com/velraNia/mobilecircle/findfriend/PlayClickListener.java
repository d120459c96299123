/*
 * Plays the voice session's recorded file with the blink animation running; PlayCompletionListener
 * stops the blink when playback ends.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

import com.velraNia.control.MusicPlayer;

class PlayClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    PlayClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.startBlink(this.bottle.recorderAnimView);
        MusicPlayer.play(this.bottle.voiceSession.getFilePath(), new PlayCompletionListener(this));
    }
}
