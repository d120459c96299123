/*
 * On a cancelled recording, dismisses the menu panel if present, cancels the recognizer's
 * recording if present, and always resets the ChatPanel state.
 */
package com.velraNia;

import com.velraNia.control.RecordButton;

class VoiceRecordCancelListener implements RecordButton.CancelListener {
    final ChatPanel chatBox;

    VoiceRecordCancelListener(ChatPanel chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onCancel() {
        if (chatBox.menuPanel != null) {
            chatBox.menuPanel.dismiss();
        }
        if (chatBox.voiceRecognizer != null) {
            chatBox.voiceRecognizer.cancelRecording();
        }
        chatBox.resetState();
    }
}
