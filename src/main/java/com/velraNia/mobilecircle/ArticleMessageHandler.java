/*
 * Handler subclass that changes the owning article view's list, face panel and voice icon state.
 * Running this work through the handler means timer and network callbacks never touch these views
 * directly.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.velraNia.mobilecircle.view.MyTextViewEx;

/**
 * Runs UI updates on the handler's thread. Message 1994 rebinds the list data, 1993 hides the
 * face panel, and 1995 steps the voice icon.
 */
class ArticleMessageHandler extends Handler {
    final CircleArticleView owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1994:
                // Hands the owner's current article list to the adapter before the pull-to-refresh
                // animation is ended.
                this.owner.adapter.setArticles(this.owner.articles);
                this.owner.listView.onRefreshComplete();
                return;
            case 1993:
                if (this.owner.chatFacePanel != null) {
                    this.owner.chatFacePanel.hideFacePanel();
                    return;
                }
                return;
            case 1995:
                // Cycles currentPosition through 0, 1, 2: after index 2 is used it becomes 3 and
                // is reset to 0. For that reason voiceIcons needs at least three entries.
                if (msg != null && msg.obj != null && this.owner.voiceIcons != null) {
                    ((MyTextViewEx) msg.obj).setBackgroundResource(this.owner.voiceIcons[this.owner.currentPosition]);
                    this.owner.currentPosition++;
                    if (this.owner.currentPosition > 2) {
                        this.owner.currentPosition = 0;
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
