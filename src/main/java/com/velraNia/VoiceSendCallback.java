/*
 * Casts the upload result to String and sends the voice message for the current chat through
 * ChatPanel.sendMessageRemote, with its last flag false.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class VoiceSendCallback implements ResultCallback2 {
    final QQMsg msg;
    final VoiceRecordFinishListener owner;

    VoiceSendCallback(VoiceRecordFinishListener owner, QQMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void onResult(Object value) {
        ChatPanel.sendMessageRemote(owner.context, owner.chatBox.chatInfo,
                (String) value, msg, false);
    }

}
