/*
 * Handles the panel's close button. If the Launcher's chatInfoList is missing or holds at most one
 * entry, it calls removeInfo(false) on the parent QQChatPanel at once. Otherwise it shows a
 * dialog: the positive button closes all chats through CloseAllChatListener, and the negative
 * button closes the current one through CloseOneChatListener.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;

/** 关闭聊天按钮的点击监听器，在关闭全部与关闭当前聊天之间进行选择 */
class CloseChatClickListener implements OnClickListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    final Context context;

    CloseChatClickListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v) {
        // getLauncher is used here without a null check, so a Launcher must exist when the button
        // is clicked.
        if (Launcher.getLauncher(this.context).chatInfoList == null
                || Launcher.getLauncher(this.context).chatInfoList.size() <= 1) {
            // 没有或只有一个聊天会话时，直接关闭当前聊天
            ((QQChatPanel) this.page.getParent())
                    .removeInfo(false);
            return;
        }

        CustomAlertDialog dlg = new CustomAlertDialog(this.context)
                .title(this.context
                        .getString(R.string.close_chat))
                .message(this.context
                        .getString(R.string.close_chat_tip))
                .icon(R.drawable.qq_login)
                .setPositiveWithIcon(this.context
                        .getString(R.string.close_all),
                        R.drawable.btn_folder,
                        new CloseAllChatListener(
                                this))
                .setNegativeWithIcon(this.context
                        .getString(R.string.close_one),
                        R.drawable.btn_image,
                        new CloseOneChatListener(
                                this))
                .build();
        // Because the dialog is cancelable, the back key dismisses it without closing any chat.
        dlg.setCancelable(true);
        dlg.show();
    }
}
