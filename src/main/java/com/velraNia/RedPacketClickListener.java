/*
 * Builds a RedPacketView for the panel's chat, passing 3 for a group and 2 for a one-to-one user.
 * It shows the view as a "SendRedPacket" window through the Launcher. It also attaches a callback
 * that appends the sent message to the panel's list and saves it. Nothing happens if no Launcher
 * is found or if chatInfo is neither type.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.RedPacketView;

// 打开群聊或单聊的发红包窗口，发送后刷新消息列表并保存消息
class RedPacketClickListener implements OnClickListener {
    /** 所属的聊天面板，通过 page 访问 chatInfo 等 */
    final ChatPanel page;

    final Context context;

    RedPacketClickListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v) {
        if (this.page.chatInfo instanceof QQGroupListInfo) {
            if (Launcher.getLauncher(this.context) != null) {
                RedPacketView redPacketView = new RedPacketView(this.context,
                        ((Launcher) this.context).getLoginUser(), 3,
                        this.page.chatInfo);
                redPacketView.setSendCallback(new RedPacketGroupCallback(this));
                Launcher.getLauncher(this.context).showWindow(redPacketView,
                        "SendRedPacket",
                        this.context.getString(R.string.send_red_packet), "");
            }
        } else if (this.page.chatInfo instanceof QQUserInfo
                && Launcher.getLauncher(this.context) != null) {
            RedPacketView redPacketView = new RedPacketView(this.context,
                    ((Launcher) this.context).getLoginUser(), 2,
                    this.page.chatInfo);
            // The user branch differs from the group branch only in the number passed and the
            // callback class.
            redPacketView.setSendCallback(new RedPacketUserCallback(this));
            Launcher.getLauncher(this.context).showWindow(redPacketView,
                    "SendRedPacket",
                    this.context.getString(R.string.send_red_packet), "");
        }
    }
}
