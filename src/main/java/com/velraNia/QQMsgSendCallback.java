/*
 * Passes the string result of the preceding step, the stored message and the panel's chat info to
 * ChatPanel.sendMessageRemote, with the final flag set to true.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class QQMsgSendCallback implements ResultCallback2 {
    final ChatPanel panel;
    final QQMsg msg;

    QQMsgSendCallback(ChatPanel panel, QQMsg msg) {
        this.panel = panel;
        this.msg = msg;
    }

    @Override
    public void onResult(Object o) {
        ChatPanel.sendMessageRemote(this.panel.context5, this.panel.chatInfo, (String) o, this.msg, true);
    }
}
