/*
 * Starts voice recording through the ChatPanel's recognizer when clicked, unless the chat is a
 * group with gag state 1, in which case a toast is shown instead.
 */
package com.velraNia;

import android.view.View;

import com.miraria.mobiletool.ToastUtils;

class SendButtonClickListener implements View.OnClickListener {
    final ChatPanel chatBox;

    SendButtonClickListener(ChatPanel chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onClick(View v) {
        if (chatBox.chatInfo instanceof QQGroupListInfo
                && chatBox.chatInfo.getGagState() == 1) {
            ToastUtils.showLongRes(R.string.gag_can_not_send);
            return;
        }

        chatBox.voiceRecognizer.startRecording();
    }
}
