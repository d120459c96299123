/*
 * On each touch-down, notifies the Launcher of the chat touch and stores the raw screen
 * coordinates in Setting.menuAnchorX and menuAnchorY. It never consumes the event.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velraNia.launcher.Launcher;

/** 监听聊天区域触摸事件的监听器，记录最近一次按下的位置 */
class ChatInputTouchListener implements OnTouchListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    final Context context;

    ChatInputTouchListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // This matches ChatTouchPositionListener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any exception from the Launcher callback is swallowed, so the anchor coordinates
            // below are still recorded.
            try {
                if (Launcher.getLauncher(this.context) != null) {
                    Launcher.getLauncher(this.context).onChatTouchDown();
                }
            } catch (Exception e) {
            }
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false leaves the touch to the view and its other listeners.
        return false;
    }
}
