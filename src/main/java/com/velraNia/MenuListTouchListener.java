/*
 * On any touch, closes the audio panel if flagS is set and the font panel if flagT is set,
 * clearing each flag. It then tells the Launcher that the chat area was touched.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velraNia.launcher.Launcher;

/** 监听聊天界面触摸事件的监听器，用于关闭语音面板与字体面板 */
class MenuListTouchListener implements OnTouchListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    final Context context;

    MenuListTouchListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    /**
     * This runs for every motion event, not just touch-down, so the Launcher call repeats
     * throughout a gesture.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // 点击聊天区域时，如果语音面板打开，则关闭
        if (this.page.flagS) {
            this.page.removeAudioPanel();
            this.page.flagS = false;
        }
        // 点击聊天区域时，如果字体面板打开，则关闭
        if (this.page.flagT) {
            this.page.removeView(this.page.fontPanel);
            this.page.flagT = false;
        }
        if (Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).onChatAreaTouched(true);
        }
        // Returning false lets the touched view keep handling the event.
        return false;
    }
}
