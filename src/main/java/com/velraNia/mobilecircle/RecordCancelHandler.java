/*
 * Handles a cancelled recording: it stops the recorder, tells the audio panel, then resets
 * PublishView's recording state.
 */
package com.velraNia.mobilecircle;

import com.velraNia.control.RecordButton;

class RecordCancelHandler implements RecordButton.CancelListener {
    final PublishView publishView;

    RecordCancelHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onCancel() {
        this.publishView.recorder.stopRecording();
        this.publishView.audioPanel.onRecordCancelled();
        this.publishView.resetRecording();
    }
}
