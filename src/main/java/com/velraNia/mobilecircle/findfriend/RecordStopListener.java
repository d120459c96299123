/*
 * Handles release of the record button by keeping or discarding the recording, then always resets
 * ChuckBottle's recording state.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Message;

import com.velraNia.control.RecordButton;

class RecordStopListener implements RecordButton.FinishListener {
    final ChuckBottle bottle;

    RecordStopListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onFinish() {
        // Recordings shorter than 0.6 seconds are discarded
        if (!this.bottle.recording || this.bottle.recordElapsed < 0.6f) {
            // A recording already stopped at the time limit also lands here, because the tick
            // handler clears recording.
            this.bottle.audioRecorder.showTooShort();
            this.bottle.voiceSession.stopAndDelete();
        } else {
            this.bottle.audioRecorder.dismiss();
            this.bottle.voiceSession.stop();
            // The path goes through the handler as MSG_RECORD_FILE_READY, so the voice panel and
            // recordedPath are updated on the handler's thread.
            Message msg = this.bottle.handler.obtainMessage();
            msg.obj = this.bottle.voiceSession.getFilePath();
            msg.what = BottleMessageHandler.MSG_RECORD_FILE_READY;
            this.bottle.handler.sendMessage(msg);
        }
        this.bottle.resetRecording();
    }
}
