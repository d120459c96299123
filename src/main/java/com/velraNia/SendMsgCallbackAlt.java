/*
 * Passes a String result to ChatPanel.sendMessageRemote with the panel's context, chatInfo and
 * stored message, and false as the last argument.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class SendMsgCallbackAlt implements ResultCallback2
{
    final ChatPanel owner;
    final QQMsg msg;

    SendMsgCallbackAlt(ChatPanel Iowner, QQMsg Imsg)
    {
        owner = Iowner;
        msg = Imsg;

    }

    @Override
    public void onResult(Object data)
    {
        ChatPanel.sendMessageRemote(owner.context, owner.chatInfo, (String) data, msg, false);
    }
}
