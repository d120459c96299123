/*
 * When a recording is cancelled, closes the recorder dialog, stops the session, deletes its file
 * and resets ChuckBottle's recording state.
 */
package com.velraNia.mobilecircle.findfriend;

import com.velraNia.control.RecordButton;

class RecordCancelListener implements RecordButton.CancelListener {
    final ChuckBottle bottle;

    RecordCancelListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onCancel() {
        this.bottle.audioRecorder.dismiss();
        this.bottle.voiceSession.stopAndDelete();
        this.bottle.resetRecording();
    }
}
