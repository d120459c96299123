package com.velraNia;

import com.velraNia.control.RecordButton;

class VoiceRecordCancelListener implements RecordButton.CancelListener {
    final ChatPanel chatBox;

    VoiceRecordCancelListener(ChatPanel chatBox1) {
        chatBox = chatBox1;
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
