/*
 * Turns each 0x100 message from CountdownRunnable into a screen update: the seconds left while
 * recording, or, once the count hits zero, the finished state with the recorder stopped.
 */
package com.velraNia.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
	final VideoRecorderActivity activity;

	CountdownHandler(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0x100) {
			// Zero also ends the runnable's loop, because it clears recording at the same tick.
			if (activity.secondsLeft <= 0) {
				activity.timeText.setVisibility(View.INVISIBLE);
				activity.completeButton.setVisibility(View.VISIBLE);
				activity.startButton.setClickable(false);
				activity.startButton.setVisibility(View.INVISIBLE);
				if (activity.recorder != null) {
					activity.recorder.stopRecording();
				}
			} else {
				// The format assumes one digit, so 7 seconds left shows as 00:07.
				if (activity.recording)
					activity.timeText.setText("00:0" + activity.secondsLeft);
			}
		}
	}
}
