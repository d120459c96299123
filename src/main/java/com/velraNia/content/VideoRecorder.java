/*
 * Process-wide singleton around MediaRecorder for the simple recording screen. startRecording
 * takes a camera and a surface and records a 10-second 800x480 MP4 into a new file in the folder
 * given at first creation. stopRecording ends and releases the recorder, and discardRecording also
 * deletes the file. outputPath keeps the last file name across calls and is read by the complete
 * button.
 */
package com.velraNia.content;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.UUID;

/**
 * @description 视频录制
 */
public class VideoRecorder {
	private static VideoRecorder instance = null;
	
	private MediaRecorder recorder;
	private boolean recording = false;
	String outputPath;
	private String saveDir;

	private VideoRecorder(String saveDir) {
		super();
		this.saveDir = saveDir;
	}
	
	/**
	 * Later calls return the first instance and ignore dir.
	 */
	public static VideoRecorder getInstance(String dir) {
		// 懒汉型单例模式
		if (null == instance) {
			synchronized (VideoRecorder.class) {
				if (null == instance) {
					instance = new VideoRecorder(dir);
				}
			}
		}
		return instance;
	}

	/**
	 * The camera is stopped, unlocked and handed to the recorder; the caller locks it again after
	 * stopping. Returns whether recording started; failures are printed and return false, while
	 * outputPath is set anyway.
	 */
	public boolean startRecording(SurfaceHolder surfaceHolder, Camera camera) {
		recording = false;
		File saveDir = new File(this.saveDir);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		String fileName = generateFileName();
		File file = new File(saveDir, fileName);
		outputPath = file.getAbsolutePath();
		try {
			recorder = new MediaRecorder();
			recorder.reset();
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			camera.stopPreview();
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoSize(800, 480);
			recorder.setVideoFrameRate(15);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 10*1000 ms is 10 seconds, matching the activity's 10-second countdown.
			recorder.setMaxDuration(10*1000);
			recorder.setOutputFile(outputPath);
			recorder.prepare();
			recorder.start();
			recording = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// The camera is locked again and put back into preview, so the caller can keep showing
			// it.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			try {
				camera.lock();
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return recording;
	}

	public String generateFileName() {
		return UUID.randomUUID().toString() + // UUID
				".mp4";
	}

	/**
	 * A stop that throws, for example right after start with no data, is ignored. Release, nulling
	 * and clearing recording happen regardless, so a second call does nothing.
	 */
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				recorder.release();
				recorder = null;
				recording = false;
			}
		}
	}

	/**
	 * Deletes the last file even if recording never started, then forgets the path so that
	 * getOutputPath returns null.
	 */
	public void discardRecording() {
		stopRecording();
		if (outputPath != null) {
			File file = new File(outputPath);
			file.delete();
			outputPath = null;
		}
	}

	public String getOutputPath() {
		return outputPath;
	}

}
