/*
 * In a group chat, only shows the qq_shake_group toast. In a one-to-one chat, sends the qq_shake
 * string as plain text through sendText.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.miraria.mobiletool.ToastUtils;

// 发送“窗口抖动”的点击监听器（群聊中只提示，不发送）
class ShakeClickListener implements OnClickListener {
    final ChatPanel page;

    final Context context;

    ShakeClickListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v) {
        if (this.page.isGroupChat()) {
            ToastUtils.showShortRes(R.string.qq_shake_group);
        } else {
            ChatPanel chatPanel = this.page;
            Context context = this.context;
            // 发送抖动消息
            chatPanel.sendText(context.getString(R.string.qq_shake));
        }
    }
}
