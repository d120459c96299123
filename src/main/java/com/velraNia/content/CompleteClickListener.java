/*
 * Handles the complete button: the preview is stopped, the last recording's path is broadcast
 * under the action com.video.record with the extra videopath, and the screen closes.
 */
package com.velraNia.content;

import android.content.Intent;
import android.view.View;

/**
 * @description 完成
 */
class CompleteClickListener implements View.OnClickListener {

	final VideoRecorderActivity activity;

	CompleteClickListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.camera != null) {
			activity.camera.stopPreview();
		}
		Intent i = new Intent();
		i.setAction("com.video.record");
		// recorder is only set once the preview surface exists. The path is whatever
		// startRecording last set, or null after a discard.
		i.putExtra("videopath", activity.recorder.getOutputPath());
		activity.sendBroadcast(i);
		activity.finish();
	}
}
