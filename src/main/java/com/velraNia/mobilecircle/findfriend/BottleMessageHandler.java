/*
 * Handler that applies ChuckBottle's recording and animation updates. RecordTimerTask posts a tick
 * every 100 ms, RecordStopListener posts the finished file path, and TextBlinkTask posts the view
 * to animate. Each case reads and writes fields on ChuckBottle directly.
 */
package com.velraNia.mobilecircle.findfriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velraNia.R;
import android.widget.TextView;
import com.miraria.mobiletool.ToastUtils;

class BottleMessageHandler extends Handler {
    static final int MSG_RECORD_TICK = 275;
    static final int MSG_RECORD_FILE_READY = 276;
    static final int MSG_TEXT_BLINK_TICK = 278;

    final ChuckBottle bottle;

    BottleMessageHandler(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_RECORD_TICK:
                // Limit check: elapsed time grows by 0.1 per tick, so with recordLimit 60 roughly
                // 601 ticks pass before this fires. Clearing recording also ends RecordTimerTask's
                // loop.
                if (this.bottle.recordElapsed > this.bottle.recordLimit) {
                    this.bottle.recording = false;
                    if (this.bottle.audioRecorder != null) {
                        this.bottle.audioRecorder.dismiss();
                    }
                    if (this.bottle.voiceSession != null) {
                        this.bottle.voiceSession.stop();
                    }
                    // The limit is cast to int for the toast, so 59.9 shows as 59.
                    ToastUtils.showLong("录音时间不能超过" + ((int) this.bottle.recordLimit) + "秒");
                    this.bottle.resetRecording();
                    this.bottle.recordElapsed = 0.0f;
                }
                // The volume meter updates on every tick while both the session and the recorder
                // dialog exist.
                if (!(this.bottle.voiceSession == null || this.bottle.audioRecorder == null)) {
                    this.bottle.audioRecorder.updateVolume(this.bottle.voiceSession.getAmplitudeLevel(7));
                    return;
                }
                return;
            case MSG_RECORD_FILE_READY:
                this.bottle.voiceLayout.setVisibility(View.VISIBLE);
                // The label shows the whole seconds recorded, so 3.7 gives 3S. speakView switches
                // to the throw-out text, so the next send click sends this file.
                this.bottle.voiceTimeView.setText(this.bottle.context.getString(R.string.qq_play_audio) + " " + ((int) this.bottle.recordElapsed) + "S");
                this.bottle.recordedPath = (String) msg.obj;
                this.bottle.speakView.setText(this.bottle.context.getString(R.string.throw_out));
                return;
            case MSG_TEXT_BLINK_TICK:
                if (msg != null && msg.obj != null && this.bottle.voiceFrames != null) {
                    ((TextView) msg.obj).setBackgroundResource(this.bottle.voiceFrames[this.bottle.counter]);
                    // The counter cycles 0, 1, 2, 0, so voiceFrames needs at least three entries.
                    this.bottle.counter++;
                    if (this.bottle.counter > 2) {
                        this.bottle.counter = 0;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
