package com.velraNia;

import com.velraNia.launcher.QQMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads stored messages for the current chat and then refreshes the list on the UI handler.
 */
class LoadChatMessagesTask implements Runnable {
    final ChatPanel this$0;

    LoadChatMessagesTask(ChatPanel chatpanel) {
        this.this$0 = chatpanel;
    }

    @Override
    public void run() {
        try {
            if (!this.this$0.isGroupChat()) {
                // One-to-one history is stored under both account_room and room_account keys, so
                // both are merged.
                List<QQMsg> load = this.this$0.messageStore.loadMessages(((QQUserInfo) this.this$0.chatInfo).getAccount() + "_" + this.this$0.roomId);
                // If the first key has no messages, the second is not loaded and messages stays
                // null until reset.
                if (load != null) {
                    List<QQMsg> load2 = this.this$0.messageStore.loadMessages(this.this$0.roomId + "_" + ((QQUserInfo) this.this$0.chatInfo).getAccount());
                    if (load2 != null) {
                        load.addAll(load2);
                    }
                    // Sorted by time in ascending order, so item 0 is the oldest message and is
                    // used for paging.
                    Collections.sort(load, new QQMsgTimeComparator(this));
                    this.this$0.messages = load;
                    if (this.this$0.messages.size() > 0) {
                        this.this$0.oldestMessageTime = ((QQMsg) this.this$0.messages.get(0)).getTimestamp();
                    }
                }
            } else {
                // Exits with no refresh when the store or chat is not ready yet.
                if (this.this$0.messageStore == null || this.this$0.chatInfo == null) {
                    return;
                }
                List<QQMsg> loadGroupMessages = this.this$0.messageStore.loadGroupMessages(((QQGroupListInfo) this.this$0.chatInfo).getGroupId());
                if (loadGroupMessages != null) {
                    Collections.sort(loadGroupMessages, new QQMsgValueComparator(this));
                }
                this.this$0.messages = loadGroupMessages;
                if (this.this$0.messages != null && this.this$0.messages.size() > 0) {
                    this.this$0.oldestMessageTime = ((QQMsg) this.this$0.messages.get(0)).getTimestamp();
                }
            }
            if (this.this$0.messages == null) {
                // Never leaves messages null, so adapters can read its size.
                this.this$0.messages = new ArrayList();
            }
            if (this.this$0.uiHandler != null) {
                this.this$0.uiHandler.post(new RefreshListRunnable(this));
            }
        } catch (Exception unused) {
        }
    }
}
