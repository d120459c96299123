/*
 * Records the panel's current chat target in Launcher's static fields, then calls runSafely on the
 * panel.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.launcher.Launcher;

// 记录当前聊天目标（群或好友）后交给聊天面板处理
class ChatAddTargetClickListener implements OnClickListener {
    final ChatPanel page;

    ChatAddTargetClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        // 初始化当前聊天目标（群或好友）
        Launcher.chatGroupId = "";
        if (this.page.chatInfo != null
                && (this.page.chatInfo instanceof QQGroupListInfo)) {
            Launcher.chatGroupId = ((QQGroupListInfo) this.page.chatInfo).getGroupId();
        } else if (this.page.chatInfo instanceof QQUserInfo) {
            Launcher.chatUserId = ((QQUserInfo) this.page.chatInfo).getUserId();
        }
        this.page.runSafely();
    }
}
