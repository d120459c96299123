/*
 * Selects and smoothly scrolls to the last message of the ChatPanel, reached through
 * owner.owner.owner; with no messages, the index passed is -1.
 */
package com.velraNia;

class ScrollToBottomRunnable implements Runnable {
    final RefreshListRunnable owner;

    ScrollToBottomRunnable(RefreshListRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.owner.messageList.setSelection(owner.owner.owner.messages.size() - 1);
        owner.owner.owner.messageList.smoothScrollToPosition(owner.owner.owner.messages.size() - 1);
    }
}
