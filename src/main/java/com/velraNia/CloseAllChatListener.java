/*
 * Dialog button handler created by CloseChatClickListener. It calls removeInfo(true) on the parent
 * QQChatPanel, and it does not check which button was pressed.
 */
package com.velraNia;

import android.content.DialogInterface;

// 用户选择“关闭全部”时触发，关闭全部聊天
class CloseAllChatListener implements DialogInterface.OnClickListener {
    final CloseChatClickListener owner;

    CloseAllChatListener(CloseChatClickListener closeChatClickListener) {
        this.owner = closeChatClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((QQChatPanel) this.owner.page.getParent())
                .removeInfo(true);
    }
}
