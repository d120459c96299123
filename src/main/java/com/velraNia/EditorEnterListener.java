/*
 * Sends the input text when the editor reports an Enter key event and ignores all other editor
 * actions.
 */
package com.velraNia;

import android.view.KeyEvent;
import android.widget.TextView;

/** 监听聊天输入框回车事件，按下回车后直接发送文本消息 */
class EditorEnterListener implements TextView.OnEditorActionListener {
    final ChatPanel page;

    EditorEnterListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any exception from sendInputText is swallowed, so a failed send leaves no trace here.
        try {
            // A null event, as from a soft-keyboard action, sends nothing.
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                // 不是回车键事件，直接忽略
                return false;
            }
            // 直接发送输入框中的文本内容
            this.page.sendInputText();
        } catch (Exception e) {
        }
        // Always returns false, even after sending, so the editor still runs its own handling of
        // the action.
        return false;
    }
}
