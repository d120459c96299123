package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/**
 * Completes a send once the async step returns a String; `o` is passed to sendMessageRemote.
 */
class QQMsgSendCallback implements ResultCallback2 {
    final ChatPanel this$0;
    final QQMsg val$_msg;

    QQMsgSendCallback(ChatPanel chatpanel, QQMsg qqmsg) {
        this.this$0 = chatpanel;
        this.val$_msg = qqmsg;
    }

    @Override
    public void onResult(Object o) {
        // Casts to String without a check, so a non-String result throws ClassCastException here.
        ChatPanel.sendMessageRemote(this.this$0.context5, this.this$0.chatInfo, (String) o, this.val$_msg, true);
    }
}
