/*
 * Called after a red packet is sent in a group. It appends the returned QQMsg to the panel's
 * messages and refreshes the adapter with that list and chatInfo. It then saves the message
 * through messageStore.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class RedPacketGroupCallback implements ResultCallback2 {
    final RedPacketClickListener owner;

    RedPacketGroupCallback(RedPacketClickListener redPacketClickListener) {
        this.owner = redPacketClickListener;
    }

    @Override
    public void onResult(Object msgObj) {
        QQMsg m = (QQMsg) msgObj;
        if (this.owner.page.messages != null) {
            this.owner.page.messages.add(m);
        }
        if (this.owner.page.messageAdapter != null) {
            this.owner.page.messageAdapter.setMessages(
                    this.owner.page.messages,
                    this.owner.page.chatInfo);
        }
        // Saving happens even when messages or the adapter is null, so the message is stored even
        // if the visible list does not show it.
        this.owner.page.messageStore.saveMessage(m);
    }
}
