/*
 * Loads a ChatPanel's history from its messageStore into panel.messages, sets oldestMessageTime
 * from the first entry and posts a RefreshListRunnable on uiHandler. A null one-to-one result
 * leaves messages as it was. A null group result replaces it, and a messages list that ends up
 * null becomes empty.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageLoadRunnable implements Runnable {
    final ChatPanel owner;

    MessageLoadRunnable(ChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception ends the load silently, and no refresh is posted.
        try {
            if (!this.owner.isGroupChat()) {
                // Both directions are merged: account "u1" and roomId "r2" read "u1_r2" and then
                // "r2_u1". If the first read returns null, the second is skipped.
                List<QQMsg> history = this.owner.messageStore.loadMessages(((QQUserInfo) this.owner.chatInfo).getAccount() + "_" + this.owner.roomId);
                if (history != null) {
                    List<QQMsg> otherHistory = this.owner.messageStore.loadMessages(this.owner.roomId + "_" + ((QQUserInfo) this.owner.chatInfo).getAccount());
                    if (otherHistory != null) {
                        history.addAll(otherHistory);
                    }
                    // QQMsgTimeComparator orders by numeric time, ascending, so index 0 is the
                    // earliest message.
                    Collections.sort(history, new QQMsgTimeComparator(this));
                    this.owner.messages = history;
                    if (this.owner.messages.size() > 0) {
                        this.owner.oldestMessageTime = this.owner.messages.get(0).getTimestamp();
                    }
                }
            } else {
                // Group loading needs both the store and the chat info; without them it returns
                // before any refresh is posted.
                if (this.owner.messageStore == null || this.owner.chatInfo == null) {
                    return;
                }
                List<QQMsg> loadGroupMessages = this.owner.messageStore.loadGroupMessages(((QQGroupListInfo) this.owner.chatInfo).getGroupId());
                if (loadGroupMessages != null) {
                    Collections.sort(loadGroupMessages, new QQMsgValueComparator(this));
                }
                this.owner.messages = loadGroupMessages;
                if (this.owner.messages != null && this.owner.messages.size() > 0) {
                    this.owner.oldestMessageTime = this.owner.messages.get(0).getTimestamp();
                }
            }
            if (this.owner.messages == null) {
                this.owner.messages = new ArrayList();
            }
            if (this.owner.uiHandler != null) {
                this.owner.uiHandler.post(new RefreshListRunnable(this));
            }
        } catch (Exception unused) {
        }
    }
}
