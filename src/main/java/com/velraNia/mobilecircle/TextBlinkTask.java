/*
 * Timer task that posts message 1995 with its text view to the page handler on each run. This lets
 * the icon change happen on the handler's thread rather than the timer thread.
 */
package com.velraNia.mobilecircle;

import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

class TextBlinkTask extends TimerTask {
    final ArticleListPage outer;
    final TextView textView;

    TextBlinkTask(ArticleListPage articleListPage, TextView textView) {
        outer = articleListPage;
        this.textView = textView;
    }

    public void run() {
        if (outer.refreshHandler != null) {
            Message message = new Message();
            message.obj = textView;
            message.what = 1995;
            outer.refreshHandler.sendMessage(message);
        }
    }
}
