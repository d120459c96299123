package com.iflytek.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

class d extends Handler {
    final a a_4;

    d(a player, Looper looper) {
        super(looper);
        this.a_4 = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0 (error) and 4 (finished) are terminal. The listener is cleared after them, so
        // later messages from that run reach nobody.
        switch (msg.what) {
            case 0:
                if (this.a_4.e != null) {
                    this.a_4.e.a((SpeechError) msg.obj);
                    this.a_4.e = null;
                }
                break;
            case 1:
                if (this.a_4.e != null)
                    this.a_4.e.a();
                break;
            case 2:
                if (this.a_4.e != null)
                    this.a_4.e.b();
                break;
            case 3:
                // arg1 and arg2 come from the message, but g is the player's value when this is
                // handled.
                if (this.a_4.e != null)
                    this.a_4.e.a(msg.arg1, msg.arg2, this.a_4.g);
                break;
            case 4:
                if (this.a_4.e != null) {
                    this.a_4.e.c();
                    this.a_4.e = null;
                }
                break;
        }
    }
}
