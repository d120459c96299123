/*
 * Timer task that hands its view to ChuckBottle's handler as MSG_TEXT_BLINK_TICK, so the next
 * voiceFrames background is set on the handler's thread rather than on the timer thread.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

class TextBlinkTask extends TimerTask {
    final ChuckBottle bottle;
    final TextView view;

    TextBlinkTask(ChuckBottle bottle, TextView view) {
        this.bottle = bottle;
        this.view = view;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = this.view;
        msg.what = BottleMessageHandler.MSG_TEXT_BLINK_TICK;
        this.bottle.handler.sendMessage(msg);
    }
}
