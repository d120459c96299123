/*
 * Timer task that posts a 1995 message carrying its text view to the owner's handler on each run,
 * so the voice icon steps on the handler thread instead of the timer thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

class BackgroundTimerTask extends TimerTask {
    final TextView textView;
    final CircleArticleView owner;

    @Override
    public void run() {
        Message message = new Message();
        message.obj = this.textView;
        message.what = 1995;
        this.owner.handler.sendMessage(message);
    }

    BackgroundTimerTask(CircleArticleView owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
