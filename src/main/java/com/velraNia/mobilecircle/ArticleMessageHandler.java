package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.velraNia.mobilecircle.view.MyTextViewEx;

/**
 * Runs UI updates on the handler's thread. Message 1994 rebinds the list data, 1993 closes the
 * loading view, and 1995 steps the background rotation.
 */
class ArticleMessageHandler extends Handler {
    final CircleArticleView owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1994:
                this.owner.adapter.setData(this.owner.articles);
                this.owner.listView.r();
                return;
            case 1993:
                if (this.owner.loadingView != null) {
                    this.owner.loadingView.dismiss();
                    return;
                }
                return;
            case 1995:
                if (msg != null && msg.obj != null && this.owner.backgroundRes != null) {
                    ((MyTextViewEx) msg.obj).setBackgroundResource(this.owner.backgroundRes[this.owner.backgroundIndex]);
                    // The index cycles 0, 1, 2, 0, so backgroundRes needs at least three entries.
                    this.owner.backgroundIndex++;
                    if (this.owner.backgroundIndex > 2) {
                        this.owner.backgroundIndex = 0;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    ArticleMessageHandler(CircleArticleView owner) {
        this.owner = owner;
    }
}
