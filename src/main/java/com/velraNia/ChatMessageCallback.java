/*
 * Takes a text result and sends it through ChatPanel.sendMessageRemote for the panel's chat. It
 * passes along the QQMsg captured when this callback was created.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class ChatMessageCallback implements ResultCallback2 {
    final ChatPanel page;

    final QQMsg msg;

    ChatMessageCallback(ChatPanel chatPanel, QQMsg msg) {
        this.page = chatPanel;
        this.msg = msg;
    }

    @Override
    public void onResult(Object textMsg) {
        // The result is cast to String, so a non-String result would fail here. The final argument
        // is always false.
        ChatPanel.sendMessageRemote(this.page.context5,
                this.page.chatInfo, (String) textMsg, this.msg, false);
    }
}
