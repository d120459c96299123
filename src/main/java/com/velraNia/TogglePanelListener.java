/*
 * Toggles the audio panel, with the panel's flagS standing for its open state. If flagS is false,
 * it shows the panel and sets the flag; if true, it removes the panel and clears the flag.
 * MenuListTouchListener also clears this flag when it closes the panel.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

// 语音面板开关的点击监听器
class TogglePanelListener implements OnClickListener {
    final ChatPanel page;

    TogglePanelListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        if (!this.page.flagS) {
            // 显示语音输入面板
            this.page.showAudioPanel();
            this.page.flagS = true;
        } else {
            // 关闭语音输入面板
            this.page.removeAudioPanel();
            this.page.flagS = false;
        }
    }
}
