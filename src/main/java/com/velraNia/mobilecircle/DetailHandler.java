/*
 * Reposts comments on the handler's thread. A RELOAD_COMMENT message from
 * ThemeDetailView.submitComment resets paging to page 0 and empties the shown comment list. It
 * then posts the text saved in commentText and reloads the first comment page.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
    static final int RELOAD_COMMENT = 1003;

    final ThemeDetailView owner;

    DetailHandler(ThemeDetailView aOwner) {
        owner = aOwner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == RELOAD_COMMENT) {
            owner.page = 0;
            if (owner.commentList != null && owner.adapter != null) {
                owner.commentList.clear();
                owner.adapter.notifyDataSetChanged();
            }
            owner.sendComment(owner.commentText);
            owner.loadComments(false);
        }
    }

}
