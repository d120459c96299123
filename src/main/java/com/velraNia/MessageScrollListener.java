/*
 * Loads older history when the message list comes to rest at its top. The value returned by
 * loadHistory becomes the new selection, and a return of 0 turns autoScroll off, so later scrolls
 * stop loading.
 */
package com.velraNia;

import android.widget.AbsListView;

 class MessageScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ChatPanel owner;

     MessageScrollListener(ChatPanel owner) {
        this.owner = owner;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int i) {
        int firstVisible = view.getFirstVisiblePosition();
        // State 0 is AbsListView.SCROLL_STATE_IDLE, so loading waits until scrolling has stopped.
        if (i == 0 && firstVisible == 0 && owner.autoScroll) {
            i = owner.loadHistory();
            if (i == 0) {
                owner.autoScroll = false;
            }
            owner.messageAdapter.setMessages(owner.messages, owner.chatInfo);
            if (owner.messageList != null) {
                owner.messageList.setSelection(i);
            }
        }
    }
}
