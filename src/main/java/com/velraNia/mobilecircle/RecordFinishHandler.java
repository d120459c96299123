/*
 * Handles the end of a recording. A recording that is long enough is stopped and its file path is
 * posted to PublishView's handler as message 276. Otherwise the recording is cancelled. Either way
 * the recording state is reset.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.control.RecordButton;

class RecordFinishHandler implements RecordButton.FinishListener {
    final PublishView publishView;

    RecordFinishHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onFinish() {
        // recordSeconds grows by 0.1 every 100 ms in RecordTimerRunnable, so about six ticks are
        // needed; a shorter recording is cancelled rather than kept.
        if (this.publishView.hasRecording && this.publishView.recordSeconds >= 0.6f) {
            this.publishView.recorder.stopRecording();
            this.publishView.audioPanel.onRecordFinished();
            Message message = this.publishView.handler.obtainMessage();
            message.obj = this.publishView.audioPanel.getFilePath();
            message.what = 276;
            this.publishView.handler.sendMessage(message);
        } else {
            this.publishView.recorder.cancelRecording();
            this.publishView.audioPanel.onRecordCancelled();
        }
        // The reset runs after both branches, so the next recording starts from clean state.
        this.publishView.resetRecording();
    }
}
