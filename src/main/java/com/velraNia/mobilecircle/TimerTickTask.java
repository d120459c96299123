/*
 * TimerTask that sends message 278 to PublishView's handler each time it runs, carrying the
 * TextView to animate, so the view is changed on the handler's thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final PublishView publishView;
    final TextView animView;

    TimerTickTask(PublishView publishView, TextView textView) {
        this.publishView = publishView;
        this.animView = textView;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = this.animView;
        message.what = 278;
        this.publishView.handler.sendMessage(message);
    }
}
