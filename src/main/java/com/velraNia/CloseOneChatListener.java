/*
 * Dialog button handler created by CloseChatClickListener. It calls removeInfo(false) on the
 * parent QQChatPanel, which matches the close_one button.
 */
package com.velraNia;

import android.content.DialogInterface;

// 用户选择“关闭当前”时触发，只关闭当前聊天
class CloseOneChatListener implements DialogInterface.OnClickListener {
    final CloseChatClickListener owner;

    CloseOneChatListener(CloseChatClickListener closeChatClickListener) {
        this.owner = closeChatClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((QQChatPanel) this.owner.page.getParent())
                .removeInfo(false);
    }
}
