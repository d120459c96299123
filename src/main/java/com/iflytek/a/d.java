/*
 * Turns the play thread's message codes into listener calls on the given looper: 0 passes the
 * SpeechError, 1 calls a(), 2 calls b(), 3 passes text position, frame.c and the player's
 * playPosition, and 4 calls c(). Other codes are ignored, as are all codes once the listener is
 * null.
 */
package com.iflytek.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

class d extends Handler {
    final a player;

    d(a player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.player.listener != null) {
                    this.player.listener.a((SpeechError) msg.obj);
                    // Dropping the listener after an error, as case 4 does after completion, keeps
                    // later messages of that run from reaching it.
                    this.player.listener = null;
                }
                break;
            case 1:
                if (this.player.listener != null)
                    this.player.listener.a();
                break;
            case 2:
                if (this.player.listener != null)
                    this.player.listener.b();
                break;
            case 3:
                // arg1 and arg2 come from the message, but playPosition is the player's value when this is
                // handled.
                if (this.player.listener != null)
                    this.player.listener.a(msg.arg1, msg.arg2, this.player.playPosition);
                break;
            case 4:
                if (this.player.listener != null) {
                    this.player.listener.c();
                    this.player.listener = null;
                }
                break;
        }
    }
}
