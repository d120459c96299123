/*
 * Opens the chat for the panel's current target through the Launcher. A group whose gag status is
 * 1 is refused with a toast instead. For a one-to-one chat it also records the user id in
 * Launcher.chatUserId and clears chatGroupId. The group branch leaves both static fields
 * untouched.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

/** 聊天目标点击监听器，根据当前聊天对象（群或好友）通知 Launcher */
class ChatTargetClickListener2 implements OnClickListener
{
    /** 所属的聊天面板，通过 page 访问 chatInfo */
    final ChatPanel page;

    final Context context;

    ChatTargetClickListener2(ChatPanel chatPanel, Context context)
    {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v)
    {
        // The gag check runs first, so a muted group never reaches openGroupChat.
        if (this.page.chatInfo instanceof QQGroupListInfo
                && this.page.chatInfo.getGagStatus() == 1)
        {
            // 群被禁言时，提示不能发送
            ToastUtils.showLongRes(R.string.gag_can_not_send);
            return;
        }
        if (this.page.chatInfo instanceof QQGroupListInfo)
        {
            // 群聊：交给 Launcher 打开对应群
            if (Launcher.getLauncher(this.context) != null)
            {
                Launcher.getLauncher(this.context).openGroupChat((QQGroupListInfo) this.page.chatInfo);
            }
        }
        else if (this.page.chatInfo instanceof QQUserInfo)
        {
            // 单聊：通知 Launcher 并记录当前好友
            if (Launcher.getLauncher(this.context) != null)
            {
                Launcher.getLauncher(this.context).openUserChat(Setting.qqChatWindow, this.page.chatInfo);
            }
            // These static fields are set even when no Launcher is found, unlike the open call
            // above.
            Launcher.chatUserId = ((QQUserInfo) this.page.chatInfo).getUserId();
            Launcher.chatGroupId = "";
        }
    }
}
