/*
 * Handles the cancel button: any recording in progress is stopped and its file deleted, then the
 * screen closes.
 */
package com.velraNia.content;

import android.view.View;

/**
 * @description 取消
 */
class CancelClickListener implements View.OnClickListener {

	final VideoRecorderActivity activity;

	CancelClickListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// recorder stays null until the preview surface is created, so an early cancel only closes
		// the screen.
		if (activity.recorder != null) {
			activity.recorder.discardRecording();
		}
		activity.finish();
	}
}
