/*
 * A simple 10-second recording screen whose fields are shared with helper classes in the package.
 * PreviewCallback opens the camera and fetches VideoRecorder when the surface appears.
 * RecordToggleListener starts recording and the countdown. CountdownRunnable and CountdownHandler
 * tick secondsLeft and end the clip at zero. The complete and cancel listeners send or discard the
 * file.
 */
package com.velraNia.content;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.MyImageView;

import java.io.File;

public class VideoRecorderActivity extends Activity {
	MyImageView pauseIcon;
	VideoRecorder recorder;
	private VideoView videoView;
	SurfaceHolder surfaceHolder;
	MyImageView imageView;
	Button startButton ;
	Button completeButton ;
	private Button cancelButton;
	Camera camera;
	TextView timeText;
	File saveDir;
	
	/**
	 * True while recording. Cleared by the toggle, by a failed start or by the countdown reaching
	 * zero.
	 */
	boolean recording = false;
	/**
	 * Seconds still allowed, counting down from 10, the same as VideoRecorder's 10-second limit.
	 */
	int secondsLeft = 10;

	// 显示计时器的Handler
	Handler timerHandler = new CountdownHandler(this);
	
	// 计时器Runnable
	Runnable timerTask = new CountdownRunnable(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止计时器
		BackgroundExecutor.getInstance().cancel(timerTask);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_recorder);

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setDrawingCacheEnabled(true);
		
		surfaceHolder = videoView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new PreviewCallback(this));
		
		startButton = (Button) findViewById(R.id.start);
		completeButton = (Button) findViewById(R.id.complete);
		cancelButton = (Button) findViewById(R.id.cancel);
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		startButton.setOnClickListener(new RecordToggleListener(this));
		completeButton.setOnClickListener(new CompleteClickListener(this));
		
		timeText = (TextView) findViewById(R.id.time);
		
		// Shows 00:10 before the first tick.
		timeText.setText("00:" + secondsLeft);
		
		imageView = (MyImageView) findViewById(R.id.image);

		pauseIcon=(MyImageView)findViewById(R.id.icon_pause);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (recorder != null) {
				recorder.stopRecording();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
