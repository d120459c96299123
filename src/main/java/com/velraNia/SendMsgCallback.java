/*
 * Forwards a String result to ChatPanel.sendMessageRemote along with the panel's context, chatInfo
 * and the stored message, passing false as the last argument.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class SendMsgCallback implements ResultCallback2 {
    final ChatPanel owner;
    final QQMsg msg;

    SendMsgCallback(ChatPanel owner, QQMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void onResult(Object result) {
        ChatPanel.sendMessageRemote(owner.context, owner.chatInfo, (String) result, msg, false);
    }
}
