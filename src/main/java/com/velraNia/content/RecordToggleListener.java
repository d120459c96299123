package com.velraNia.content;

import android.view.View;

import com.velraNia.newmobiletool.BackgroundExecutor;

/**
 * @description 拍摄
 */
class RecordToggleListener implements View.OnClickListener {

	final VideoRecorderActivity activity;

	RecordToggleListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// recording = true,start camera
		activity.recording = !activity.recording;
		// Each click flips recording. On start the countdown is launched before the recorder
		// starts, and a recorder that fails to start clears recording, which ends the countdown.
		if (activity.recording) {
			BackgroundExecutor.getInstance().execute(activity.timerTask);
			activity.recording = activity.recorder.startRecording(activity.surfaceHolder,
					activity.camera);
		} else {
			activity.completeButton.setVisibility(View.VISIBLE);
			activity.startButton.setVisibility(View.INVISIBLE);
			activity.timeText.setVisibility(View.INVISIBLE);
			activity.recorder.stopRecording();
			// Relocks the camera that startRecording unlocked for the recorder.
			if (activity.camera != null) {
				activity.camera.lock();
			}
		}
	}
}
