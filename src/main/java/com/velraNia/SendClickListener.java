/*
 * Forwards every click to the owning chat panel's sendInputText, which does all the work.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

// 点击后发送输入框中的文本
class SendClickListener implements OnClickListener {
    /**
     * Sends the text in the input box when the view is clicked.
     */
    final ChatPanel page;

    SendClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        this.page.sendInputText();
    }
}
