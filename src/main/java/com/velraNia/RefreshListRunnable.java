/*
 * Runs after messages have been loaded. It pushes the ChatPanel's messages into the adapter,
 * records the room as current and picks the session id.
 */
package com.velraNia;

class RefreshListRunnable implements Runnable {
    final MessageLoadRunnable owner;

    RefreshListRunnable(MessageLoadRunnable loadchatmessagestask) {
        owner = loadchatmessagestask;
    }

    public void run() {
        owner.owner.messageAdapter.setMessages(owner.owner.messages, owner.owner.chatInfo);
        // Posting the scroll lets the list process the new data before moving to the last row.
        owner.owner.messageList.post(new ScrollToBottomRunnable(this));
        Setting.currentRoomId = owner.owner.roomId;
        // A QQUserInfo supplies its user session id in place of the plain session id.
        if (owner.owner.chatInfo instanceof QQUserInfo) {
            owner.owner.currentSessionId = ((QQUserInfo) owner.owner.chatInfo).getUserSessionId();
        } else {
            owner.owner.currentSessionId = owner.owner.chatInfo.getSessionId();
        }
    }
}
