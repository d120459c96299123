/*
 * Full-screen recording screen built on MediaRecorder. When the preview surface appears it opens
 * and sizes the camera. The start button prepares and starts a recorder that writes an MP4 under
 * Setting.videoPath. The stop button, the 15-second limit and a recorder error all end in
 * stopRecording, which releases both the recorder and the camera. camera, mediaRecorder,
 * surfaceHolder, outputPath, the preview size and the frame rate are shared fields that these
 * steps read and write in turn. Complete broadcasts the last output path under com.video.record,
 * cancel deletes that file, and a screen-bright wake lock is held from create or resume until
 * pause or destroy.
 */
package com.velraNia.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.VideoView;

import com.velraNia.R;
import com.velraNia.newmobiletool.CameraUtils;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/*
*<pre>
*	说	明：录像
*</pre>
*/

public class RecorderVideoActivity extends Activity implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {

	/** 预览控件 */
	private VideoView videoView;

	/** Camera对象 */
	private Camera camera;

	/** 录像对象 */
	private MediaRecorder mediaRecorder;

	/** 计时器 */
	private Chronometer chronometer;

	/** 开始按钮，停止按钮 */
	private MyImageView startButton, stopButton;

	private Button switchButton; // change camera button
	/** SurfaceHolder接口 */
	private SurfaceHolder surfaceHolder;

	/**
	 * Absolute path of the file the current or last recording writes to. It stays empty until
	 * prepareRecorder runs, so sendVideo does nothing before then.
	 */
	String outputPath = "";

	Button completeButton, cancelButton;

	// 电源管理对象
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Preview and video size in pixels. configurePreview replaces these defaults with a size
	 * matching the rotated screen, or with the widest supported size.
	 */
	private int previewWidth = 1920;
	private int previewHeight = 1080;

	/** 0:back camera, 1:front camera */
	private int cameraFacing = 0;

	Camera.Parameters cameraParameters = null;

	/**
	 * -1 means the camera listed no frame rates, and prepareRecorder then leaves the rate at the
	 * recorder's default.
	 */
	int frameRate = -1;

	MediaScannerConnection scanner = null;

	ProgressDialog progressDialog = null;

	/**
	 * Made visible after a recording stops. No listener is attached to it here.
	 */
	MyImageView pauseButton;

	/**
	 * The wake lock is taken here; onResume takes it again only if onPause released it, so at most
	 * one lock is held.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View decorView = getWindow().getDecorView();
		// Hides the navigation bar. The sticky flag lets it come back only briefly after a swipe.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.recorder_activity);
		final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
		wakeLock.acquire();
		initViews();
	}

	/**
	 * Wires every button to this activity's onClick and registers this activity as the surface
	 * callback, so the camera opens only once the VideoView's surface exists.
	 */
	private void initViews() {
		switchButton = (Button) findViewById(R.id.switch_btn);
		switchButton.setOnClickListener(this);
		switchButton.setVisibility(View.VISIBLE);

		videoView = (VideoView) findViewById(R.id.mVideoView);
		startButton = (MyImageView) findViewById(R.id.recorder_start);
		stopButton = (MyImageView) findViewById(R.id.recorder_stop);

		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);

		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		chronometer = (Chronometer) findViewById(R.id.chronometer);

		cancelButton = (Button) findViewById(R.id.cancel);
		completeButton = (Button) findViewById(R.id.complete);
		cancelButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		pauseButton = (MyImageView) findViewById(R.id.pause);
	}

	/**
	 * The recorder is released before the camera it was given.
	 */
	public void back(View v) {
		releaseRecorder();
		releaseCamera();
		RecorderVideoActivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock == null) {
			final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
			wakeLock.acquire();
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private boolean openCamera() {
		boolean open = false;
		try {
			if (this.cameraFacing == 0) {
				camera = Camera.open(0);
			} else {
				camera = Camera.open(1);
			}

			Camera.Parameters params = camera.getParameters();

			params.setPreviewSize(previewWidth, previewHeight);
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

			camera.setParameters(params);
			camera.setPreviewDisplay(surfaceHolder);
			surfaceHolder = videoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// The front camera preview turns 270 degrees and the back camera 90, matching the
			// orientation hints set in prepareRecorder.
			if (this.cameraFacing == 1)
				camera.setDisplayOrientation(270);
			else
				camera.setDisplayOrientation(90);
			camera.startPreview();
			open = true;
		} catch (Exception ex) {
			open = false;
		}
		return open;

	}

	/**
	 * Chooses the recording frame rate and preview size from what the open camera supports, then
	 * sizes the VideoView to Setting's screen size. With no camera the activity closes.
	 */
	private void configurePreview() {
		if (camera == null) {
			finish();
			return;
		}

		List<Integer> frameRates = camera.getParameters().getSupportedPreviewFrameRates();
		if (frameRates != null && frameRates.size() > 0) {
			// After an ascending sort, 15 fps is used if it is listed, otherwise the lowest rate.
			// For [24, 30] the result is 24.
			Collections.sort(frameRates);
			boolean match = false;
			for (int i = 0; i < frameRates.size(); i++)
				if ((int) frameRates.get(i) == 15) {
					match = true;
					break;
				}
			if (match)
				this.frameRate = 15;
			else
				this.frameRate = (int) frameRates.get(0);
		}

		List<Camera.Size> previewSizes = CameraUtils.getPreviewSizes(camera);
		if (previewSizes != null && previewSizes.size() > 0) {
			Collections.sort(previewSizes, new CameraUtils.PreviewSizeComparator());
			boolean match = false;
			int maxWidth = 0;
			int maxHeight = 0;
			// Tracks the widest size seen and stops at an exact match. On a 1080x1920 portrait
			// screen it picks 1920x1080. With no match the loop runs to the end, so the fallback
			// is the widest size overall.
			for (int i = 0; i < previewSizes.size(); i++) {
				Camera.Size size = previewSizes.get(i);
				if ((size != null) && (maxWidth < size.width)) {
					maxWidth = size.width;
					maxHeight = size.height;
				}
				// the preview runs rotated, so its width matches the screen height
				if ((size != null) && (size.width == Setting.screenHeight) && (size.height == Setting.screenWidth)) {
					match = true;
					this.previewWidth = size.width;
					this.previewHeight = size.height;
					break;
				}
			}
			if (!match) {
				this.previewWidth = maxWidth;
				this.previewHeight = maxHeight;
			}

			// The layout is only resized when the camera returned preview sizes.
			ViewGroup.LayoutParams params = videoView.getLayoutParams();
			params.width = Setting.screenWidth;
			params.height = Setting.screenHeight;
			videoView.setLayoutParams(params);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Dispatches every button on the screen by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 取消 */
		case R.id.cancel:
			// Deletes only the most recent output file before closing.
			if (outputPath != null) {
				File file = new File(outputPath);
				if (file.exists()) {
					file.delete();
				}
			}
			RecorderVideoActivity.this.finish();
			break;
		/** 开始录像 */
		case R.id.recorder_start:
			// On failure the buttons stay as they are. startRecording has already released the
			// recorder and camera and may have shown a dialog.
			if (!startRecording())
				return;
			ToastUtils.showLong("录像开始");
			switchButton.setVisibility(View.INVISIBLE);
			startButton.setVisibility(View.INVISIBLE);
			startButton.setEnabled(false);
			stopButton.setEnabled(true);

			stopButton.setVisibility(View.VISIBLE);
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			break;

		/** 结束录像 */
		case R.id.recorder_stop:
			stopButton.setEnabled(false);
			stopRecording();

			pauseButton.setVisibility(View.VISIBLE);
			completeButton.setVisibility(View.VISIBLE);
			switchButton.setVisibility(View.VISIBLE);
			chronometer.stop();

			// Start is shown again although stopRecording released the camera; the next start
			// reopens it through prepareRecorder.
			startButton.setVisibility(View.VISIBLE);
			startButton.setEnabled(true);
			stopButton.setVisibility(View.INVISIBLE);
			break;

		// 发送
		case R.id.complete:
			// sendVideo ignores its view argument.
			sendVideo(null);
			break;
		case R.id.switch_btn:
			switchCamera();
			break;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if ((camera == null) && (!openCamera())) {
			showCameraError();
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			configurePreview();// 布局适配
		} catch (Exception e) {
			showCameraError();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Only MEDIA_MOUNTED counts as usable. Read-only or removed storage returns false.
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * Prepares a recorder if none exists, sets this activity as its info and error listener, then
	 * starts it. If start fails, both the recorder and the camera are released and false is
	 * returned.
	 */
	public boolean startRecording() {
		if ((this.mediaRecorder == null) && (!prepareRecorder()))
			return false;
		if (this.mediaRecorder == null)
			return false;
		this.mediaRecorder.setOnInfoListener(this);
		this.mediaRecorder.setOnErrorListener(this);
		try {
			this.mediaRecorder.start();
		} catch (Exception ex) {
			releaseRecorder();
			releaseCamera();
			return false;
		}
		return true;

	}

	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		try {
			if (!isSdCardMounted()) {
				showNoSdCardDialog();
				return false;
			}

			if ((this.camera == null) && (!openCamera())) {
				showCameraError();
				return false;
			}

			this.videoView.setVisibility(View.VISIBLE);

			// The preview is stopped before unlocking so the recorder can take over the camera.
			this.camera.stopPreview();

			this.mediaRecorder = new MediaRecorder();

			this.camera.unlock();
			this.mediaRecorder.setCamera(this.camera);
			this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// The orientation hint matches the display rotation used in openCamera.
			if (this.cameraFacing == 1) {
				this.mediaRecorder.setOrientationHint(270);
			} else
				this.mediaRecorder.setOrientationHint(90);
			this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			this.mediaRecorder.setVideoSize(this.previewWidth, this.previewHeight);

			// 2097152 = 2 × 1024 × 1024 bits per second.
			this.mediaRecorder.setVideoEncodingBitRate(2097152);

			if (this.frameRate != -1)
				this.mediaRecorder.setVideoFrameRate(this.frameRate);

			// Each recording gets a new UUID-named file in Setting.videoPath. outputPath is
			// updated before prepare, so a later cancel or send sees it.
			File saveDir = new File(Setting.videoPath);
			if (!saveDir.exists())
				saveDir.mkdir();
			String fileName = generateFileName();
			File file = new File(saveDir, fileName);
			this.outputPath = file.getAbsolutePath();

			this.mediaRecorder.setOutputFile(this.outputPath);

			// 15000 ms caps each clip at 15 seconds. Reaching the cap raises info code 800, which
			// onInfo handles.
			this.mediaRecorder.setMaxDuration(15000);

			this.mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
			this.mediaRecorder.prepare();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			releaseCamera();
		}
		return false;

	}

	/**
	 * A random UUID plus .mp4, so file names do not collide between recordings.
	 */
	public String generateFileName() {
		return UUID.randomUUID().toString() + // UUID
				".mp4";
	}

	/**
	 * Listeners are removed before stop so no callback arrives during shutdown. A stop that throws
	 * is ignored. The recorder and camera are always released afterwards, so every new recording
	 * reopens the camera.
	 */
	public void stopRecording() {
		if (this.mediaRecorder != null) {
			this.mediaRecorder.setOnErrorListener(null);
			this.mediaRecorder.setOnInfoListener(null);
			try {
				this.mediaRecorder.stop();
			} catch (Exception ex) {
			}
		}
		releaseRecorder();
		releaseCamera();
	}

	private void releaseRecorder() {
		if (this.mediaRecorder != null) {
			this.mediaRecorder.release();
			this.mediaRecorder = null;
		}
	}

	/**
	 * Errors from stopping or releasing are swallowed. camera is set to null only if both calls
	 * succeed.
	 */
	protected void releaseCamera() {
		try {
			if (this.camera != null) {
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	public void switchCamera() {
		if (this.camera == null) {
			return;
		}
		if (Camera.getNumberOfCameras() >= 2) {
			this.switchButton.setEnabled(false);
			releaseCamera();
			switch (this.cameraFacing) {
			case 0:
				this.camera = Camera.open(1);
				this.cameraFacing = 1;
				break;
			case 1:
				this.camera = Camera.open(0);
				this.cameraFacing = 0;
				break;
			}

			if (this.camera != null) {
				try {
					this.camera.lock();
					Camera.Parameters params = this.camera.getParameters();

					// The first listed size with non-negative sides is used, but only when more
					// than one size is listed. Otherwise width and height stay 0, and previewWidth
					// and previewHeight are not updated.
					List<Camera.Size> sizes = params.getSupportedPreviewSizes();
					int width = 0, height = 0;
					if (sizes.size() > 1)
						for (Camera.Size size : sizes)
							if ((size.width >= 0) && (size.height >= 0)) {
								width = size.width;
								height = size.height;
								break;
							}
					params.setPreviewSize(width, height);
					params.setPreviewSize(width, height);
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

					this.camera.setParameters(params);

					this.camera.setPreviewDisplay(this.surfaceHolder);
					try {
						this.camera.setDisplayOrientation(90);
					} catch (Exception e) {
					}
					this.camera.startPreview();
				} catch (Exception ex) {
					this.camera.release();
					this.camera = null;
				}
			}

			this.switchButton.setEnabled(true);
		}
	}

	/**
	 * Broadcasts outputPath under action com.video.record with the extra videopath, then closes.
	 * Does nothing until a file name has been generated.
	 */
	public void sendVideo(View v) {
		if (TextUtils.isEmpty(outputPath))
			return;
		Intent i = new Intent();
		i.setAction("com.video.record");
		i.putExtra("videopath", outputPath);
		sendBroadcast(i);
		RecorderVideoActivity.this.finish();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == 800) {// 最长时间到
			stopRecording();

			pauseButton.setVisibility(View.VISIBLE);
			switchButton.setVisibility(View.VISIBLE);
			chronometer.stop();

			startButton.setVisibility(View.VISIBLE);
			startButton.setEnabled(true);
			stopButton.setVisibility(View.INVISIBLE);

			completeButton.setVisibility(View.VISIBLE);

			chronometer.stop();
			if (outputPath == null) {
				return;
			}
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		stopRecording();

		ToastUtils.showLong("Recording error has occurred. Stopping the recording");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseRecorder();
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	/**
	 * Shows a non-cancelable dialog whose only button closes the activity through
	 * FinishOnOkListener.
	 */
	private void showCameraError() {

		new AlertDialog.Builder(this).setTitle("").setMessage("")
				.setPositiveButton("确定", new FinishOnOkListener(this)).setCancelable(false).show();
	}

	/**
	 * Shows a non-cancelable dialog whose only button closes the activity through
	 * NoSdCardOkListener.
	 */
	private void showNoSdCardDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("No sd card!")
				.setPositiveButton("确定", new NoSdCardOkListener(this)).setCancelable(false).show();
	}
}
