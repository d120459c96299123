/*
 * Click handler that calls removeInfo(true) on the panel's parent QQChatPanel, the same call as
 * the close-all dialog choice, but without a confirmation step.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

// 点击后关闭全部聊天
class ParentOpenClickListener implements OnClickListener {
    final ChatPanel page;

    ParentOpenClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        ((QQChatPanel) this.page.getParent()).removeInfo(true);
    }
}
