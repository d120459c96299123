/*
 * Ends a voice recording. When loadingMembers is set and scrollOffset is at least 0.6, it stops
 * recording, creates a message for the recorded file and uploads the file. VoiceSendCallback or
 * VoiceSendCallbackGroup then sends the upload result, depending on whether the chat is a group.
 * Otherwise it shows the too-short hint, cancels recording and posts handler message 274 after
 * 1300 ms. The panel state is reset in both cases.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.control.QqNetworkApi;
import com.velraNia.control.RecordButton;
import com.velraNia.launcher.QQMsg;

import java.io.File;

class VoiceRecordFinishListener implements RecordButton.FinishListener {
    final ChatPanel chatBox;
    final Context context;

    VoiceRecordFinishListener(ChatPanel chatBox, Context context) {
        this.chatBox = chatBox;
        this.context = context;
    }

    @Override
    public void onFinish() {
        if (chatBox.voiceRecognizer == null) {
            return;
        }
        // Both conditions must hold; for example, scrollOffset 0.5 takes the too-short branch even
        // with loadingMembers set.
        if (chatBox.loadingMembers
                && chatBox.scrollOffset >= 0.6f) {
            chatBox.menuPanel.dismiss();
            chatBox.voiceRecognizer.stopRecording();
            QQMsg msg = chatBox.createMessage(
                    chatBox.voiceRecognizer.getRecordPath(), false);

            File file = new File(
                    chatBox.voiceRecognizer
                            .getRecordPath());
            if (!chatBox.isGroupChat()) {

                QqNetworkApi.uploadFile(context, file, new VoiceSendCallback(this, msg));

                // Only one-to-one chats scroll to the last message, right after the upload starts.
                chatBox.messageList
                        .setSelection(chatBox.messages.size() - 1);
            } else {
                QqNetworkApi.uploadFile(context, file, new VoiceSendCallbackGroup(this, msg));
            }
        } else {
            chatBox.menuPanel.showTooShortHint();
            chatBox.voiceRecognizer.cancelRecording();
            chatBox.uiHandler.sendEmptyMessageDelayed(274, 1300);
        }
        chatBox.resetState();
    }

}
