/*
 * Runnable holding the chat panel that, when run, moves the message list to the adapter's last
 * row.
 */
package com.velraNia;

/**
 * Posted shortly after the chat opens and after each send: scrolls the message list to its last row.
 */
class DelayedRefreshRunnable implements Runnable {
    final ChatPanel owner;

    DelayedRefreshRunnable(ChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips a list or adapter that is not built yet, and an empty adapter, where count - 1
        // would be -1.
        if (owner.messageList != null && owner.messageAdapter != null && owner.messageAdapter.getCount() > 0) {
            owner.messageList.setSelection(owner.messageAdapter.getCount() - 1);
        }
    }
}
