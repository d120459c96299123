/*
 * Handles one choice from a chat message's menu by matching the event type's string name. It can
 * copy text, delete and resend a message, add, chat with or view the sender, or open a QQ chat for
 * an address. It can also call updateGroupMemberOf for a user with a duration in seconds. Unknown
 * types do nothing. Position, message, address and user are fixed when the menu is built.
 */
package com.velraNia;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

import java.io.File;
import java.util.Locale;

class ChatMessageMenuEvent extends EventPool.EventListener {
    final ChatPanel panel;
    final String address;
    final boolean isEmail;
    final QQMsg message;
    /**
     * Index into panel.messages taken when the menu was built; the list may have changed since,
     * which is why each use checks the size first.
     */
    final int position;
    final QQUserInfo userInfo;

    ChatMessageMenuEvent(ChatPanel panel, EventPool eventPool, int position, QQMsg message, boolean isEmail, String address, QQUserInfo userInfo) {
        // The qualified super call binds this listener to the given pool, as subclassing the inner
        // class EventListener requires.
        eventPool.super();
        this.panel = panel;
        this.position = position;
        this.message = message;
        this.isEmail = isEmail;
        this.address = address;
        this.userInfo = userInfo;
    }

    @Override
    @TargetApi(11)
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String action = operateEvent.getType().toString();
        if (action.equals("COPY_CHAT_MSG")) {
            // This clipboard class exists from API 11; the catch also absorbs NoClassDefFoundError
            // where it is missing.
            try {
                ClipboardManager clipboardManager = (ClipboardManager) this.panel.context5.getSystemService(Context.CLIPBOARD_SERVICE);
                if (this.panel.messages != null && this.position < this.panel.messages.size()) {
                    clipboardManager.setText(this.panel.messages.get(this.position).getContent());
                }
            } catch (Exception | NoClassDefFoundError e) {
            }
        } else if (action.equals("resend_msg")) {
            if (this.panel.messages != null && this.position < this.panel.messages.size()) {
                QQMsg resent = this.panel.messages.get(this.position);// 重发前先删除本地聊天记录
                this.panel.messageStore.deleteMessage(resent);
                this.panel.messages.remove(this.position);
                String content = resent.getContent();
                // Example: an existing "/sd/a.jpg" goes to sendImage, and an existing "/sd/a.PNG"
                // or "/sd/a.pdf" goes to sendFile because the suffix test is case-sensitive. Text
                // that names no file goes to sendText.
                if (new File(content).exists()) {
                    if (content.endsWith(".png") || content.endsWith(".jpg")) {
                        this.panel.sendImage(content);
                    } else {
                        this.panel.sendFile(content);
                    }
                } else {
                    this.panel.sendText(content);
                }
            }
        } else if (action.equals("ADD_FRIEND")) {
            JsonParser.addFriend(this.panel.context5, this.message.getSender());
        } else if (action.equals("SEND_FRIEND")) {
            if (Launcher.getInstance(this.panel.context5) != null) {
                QQUserInfo sender = new QQUserInfo();
                sender.setAccount(this.message.getSender());
                Launcher.getInstance(this.panel.context5).openChat(Setting.currentAccount, sender);
            }
        } else if (action.equals("ViewInfo")) {
            // Nothing opens when the sender is the logged-in user.
            if (!Setting.getUserInfo(this.panel.context5).UserName.equals(this.message.getSender())) {
                MobileCircleCardView mobileCircleCardView = new MobileCircleCardView(this.panel.context5, this.message.getSender(), ((Launcher) this.panel.context5).getWindowParams());
                Launcher.getInstance(this.panel.context5).addWindow(mobileCircleCardView, "FriendViewControl", this.panel.context5.getString(R.string.personal_homepage), "");
            }
        } else if (action.equals("SEND_QQMSG")) {
            if (this.isEmail) {
                Setting.openQQChat(this.panel.context5, this.address.toLowerCase(Locale.getDefault()).replace("@qq.com", ""));
            } else {
                JsonParser.sendQQMessage(this.panel.context5, this.address);
            }
        } else if (action.equals("HOUR_1_MENU")) {
            // All four hour options pass "3" and a duration in seconds as a string: 1, 6, 12 and
            // 24 hours give 3600, 21600, 43200 and 86400.
            ChatPanel.updateGroupMemberOf(this.panel, this.userInfo, "3", 3600L + "");
        } else if (action.equals("HOUR_6_MENU")) {
            ChatPanel.updateGroupMemberOf(this.panel, this.userInfo, "3", 21600L + "");
        } else if (action.equals("HOUR_12_MENU")) {
            ChatPanel.updateGroupMemberOf(this.panel, this.userInfo, "3", 43200L + "");
        } else if (action.equals("HOUR_24_MENU")) {
            ChatPanel.updateGroupMemberOf(this.panel, this.userInfo, "3", 86400L + "");
        }
    }
}
