/*
 * Runs on the UI thread with the QR decode result. Non-empty text is opened as a link through
 * JsonParser.openLink with the "nobar" option, and the launcher is told a URL was opened. Empty or
 * null text shows a long failure toast instead.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class TwoDCodeResultRunnable implements Runnable {
    private final TwoDCodeDecodeRunnable task;
    private final String decodedText;

    TwoDCodeResultRunnable(TwoDCodeDecodeRunnable task, String decodedText) {
        this.task = task;
        this.decodedText = decodedText;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.decodedText)) {
            // The context sits three handler hops up, on the WebImageLongClickListener that opened
            // the menu.
            JsonParser.openLink(this.task.handler.handler.handler.context, this.decodedText, "nobar");
            if (Launcher.getLauncher(this.task.handler.handler.handler.context) != null) {
                Launcher.getLauncher(this.task.handler.handler.handler.context).onUrlOpened();
            }
        } else {
            ToastUtils.showLong(this.task.handler.handler.handler.context.getString(R.string.find_TwoDCode_fail));
        }
    }
}
