/*
 * Sets Launcher's chatGroupId or chatUserId from the panel's chatInfo and clears the other field.
 * It then asks the panel to load articles.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.launcher.Launcher;

/** 记录当前聊天目标后加载文章 */
class MessageButtonClickListener implements OnClickListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    MessageButtonClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        // 设置当前聊天目标：群聊或单聊
        if (this.page.chatInfo instanceof QQGroupListInfo) {
            Launcher.chatGroupId = ((QQGroupListInfo) this.page.chatInfo).getGroupId();
            Launcher.chatUserId = "";
        } else if (this.page.chatInfo instanceof QQUserInfo) {
            Launcher.chatUserId = ((QQUserInfo) this.page.chatInfo).getUserId();
            Launcher.chatGroupId = "";
        }
        // If chatInfo is neither type, both static fields keep their previous values when
        // loadArticles runs.
        this.page.loadArticles();
    }
}
