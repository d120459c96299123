/*
 * On touch-down, notifies the Launcher through onChatTouchDown and ignores any exception it
 * throws. It then stores the raw screen position in Setting.menuAnchorX and menuAnchorY. It
 * returns false, so the touch still reaches the view.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velraNia.launcher.Launcher;

/** 监听聊天界面触摸事件的监听器，记录最近一次按下的位置 */
class ChatTouchPositionListener implements OnTouchListener
{
    /** 所属的聊天面板 */
    final ChatPanel page;

    final Context context;

    ChatTouchPositionListener(ChatPanel chatPanel, Context context)
    {
        this.page = chatPanel;
        this.context = context;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The try block keeps a failing Launcher callback from stopping the anchor update
            // below.
            try
            {
                if (Launcher.getLauncher(this.context) != null)
                {
                    Launcher.getLauncher(this.context).onChatTouchDown();
                }
            }
            catch (Exception e)
            {
            }
            // 记录当前触摸点在屏幕上的绝对坐标
            Setting.menuAnchorX = (int) event.getRawX();
            // Raw coordinates are screen-absolute rather than relative to v, so the stored anchor
            // is the same whichever view received the touch.
            Setting.menuAnchorY = (int) event.getRawY();
        }
        return false;
    }
}
