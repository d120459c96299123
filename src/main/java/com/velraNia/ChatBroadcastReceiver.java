/*
 * Receives broadcasts for an open ChatPanel and routes them by action. Incoming one-to-one or
 * group messages that belong to this panel's chat are wrapped in a Bundle under "QQMsg" and posted
 * to the panel's uiHandler. Upload and video-record results are sent as image or file messages. A
 * font colour change reloads the text style, and "android.change" rebuilds the message adapter.
 * Each message action is checked against isGroupChat, so a panel reacts only to the action that
 * matches its kind of chat.
 */
package com.velraNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.callback.ChatMsgAdapter;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatPanel page;

    ChatBroadcastReceiver(ChatPanel chatPanel) {
        super();
        this.page = chatPanel;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(ChatPanel.qqAction)
                && !this.page.isGroupChat()) {
            QQMsg message = (QQMsg) intent
                    .getSerializableExtra("QQMsg");
            // A one-to-one message belongs here only if its session key starts with this user's id
            // followed by an underscore. For example, user id 1001 accepts "1001_abc" but not
            // "10012_abc".
            if (message.getSessionKey() == null
                    || !message.getSessionKey().startsWith(
                            ((QQUserInfo) this.page.chatInfo).getUserId() + "_")) {
                return;
            }
            Message msg = this.page.uiHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("QQMsg", message);
            msg.setData(b);
            // Setting what to MSG_NEW_MESSAGE lets uiHandler recognise this as a new one-to-one
            // message.
            msg.what = ChatPanel.MSG_NEW_MESSAGE;
            this.page.uiHandler.sendMessage(msg);
        } else if (intent.getAction().equals(
                QqMainPanel.roomMsgAction)
                && this.page.isGroupChat()) {
            QQMsg message = (QQMsg) intent
                    .getSerializableExtra("QQMsg");
            // A group message is dropped if it is absent, has no group id, or has a group id
            // different from the panel's QQGroupListInfo.
            if (message == null
                    || message.getGroupId() == null
                    || !message.getGroupId().equals(
                            ((QQGroupListInfo) this.page.chatInfo)
                                    .getGroupId())) {
                return;
            }
            Message msg = this.page.uiHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("QQMsg", message);
            msg.setData(b);
            // Group messages are posted with QqMainPanel.unitSize as the what code, not
            // MSG_NEW_MESSAGE, so the handler tells them apart by that value.
            msg.what = QqMainPanel.unitSize;
            this.page.uiHandler.sendMessage(msg);
        } else if (intent.getAction().equals("com.upload.success")) {
            String path = intent.getStringExtra("filePath");
            // Only paths ending in lowercase ".png" or ".jpg" are sent as images. Anything else,
            // such as ".JPG" or ".jpeg", is sent as a file.
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                this.page.sendImage(path);
            } else {
                this.page.sendFile(path);
            }
        } else if (intent.getAction().equals("com.video.record")) {
            String path = intent.getStringExtra("videopath");
            this.page.sendFile(path);
        } else if (intent.getAction().equals(
                "com.font.color.change")) {
            this.page.reloadTextStyle();
        } else if (intent.getAction().equals("android.change")) {
            // Builds a new ChatMsgAdapter over the same messages list and chatInfo, passing false
            // as the last argument. It then reattaches the adapter so the list redraws through it.
            this.page.messageAdapter = new ChatMsgAdapter(this.page,
                    this.page.context5, this.page.messages,
                    this.page.chatInfo, false);
            this.page.messageList.setAdapter(this.page.messageAdapter);
        }
    }
}
