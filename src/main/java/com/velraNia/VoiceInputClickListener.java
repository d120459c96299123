/*
 * Forwards a click on its view to the chat panel given at construction, whose startVoiceInput does
 * the work; no other state is kept.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击后启动语音输入 */
class VoiceInputClickListener implements OnClickListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    /**
     * Starts voice input, just as RefreshRunnable does.
     */
    VoiceInputClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        this.page.startVoiceInput();
    }
}
