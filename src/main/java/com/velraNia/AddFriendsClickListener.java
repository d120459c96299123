/*
 * Opens an add-member window for the group shown in the owning ChatPanel. The window is sized from
 * the shared Setting screen values, centred horizontally and placed at Setting.windowTop. It is
 * then added to the Launcher root layout and raised to the top. An AddFriendsCloseListener is
 * hooked to it so the member list reloads after an add.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;

import com.velraNia.launcher.Launcher;

/** 聊天界面点击“加好友”的监听器，打开加好友窗口 */
class AddFriendsClickListener implements OnClickListener
{
    /** 所属的聊天面板，通过 page 访问 chatInfo */
    final ChatPanel page;

    final Context context;

    AddFriendsClickListener(ChatPanel chatPanel, Context context)
    {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v)
    {
        // 宽度取屏幕短边的 4/5，高度最多为 Setting.scale(490)
        int windowWidth = java.lang.Math.min(Setting.screenWidth, Setting.screenHeight)
                * 4 / 5;
        // If usableHeight is below scale(490), the height becomes usableHeight minus
        // taskBarHeight; otherwise it is exactly scale(490). For example, usableHeight 400,
        // scale(490) of 490 and taskBarHeight 48 give 352.
        int windowHeight = Setting.usableHeight < Setting.scale(490) ? Setting.usableHeight
                - Setting.taskBarHeight : Setting.scale(490);

        // 仅针对群聊（QQGroupListInfo）场景：传入当前群的标识
        AddMemberView windows = new AddMemberView(this.context,
                ((QQGroupListInfo) page.chatInfo).getGroupId(), new AbsoluteLayout.LayoutParams(
                windowWidth, windowHeight, (Setting.screenWidth - windowWidth) / 2,
                Setting.windowTop));
        windows.setTag("QQAddFriendsWnd");
        if (Launcher.getLauncher(this.context) != null)
        {
            // 将加好友窗口加入 Launcher 的根布局中
            Launcher.getLauncher(this.context).rootLayout.addView(windows);
        }
        // 确保加好友窗口在顶层
        windows.bringToFront();
        windows.setOnAddListener(new AddFriendsCloseListener(this));
    }
}
