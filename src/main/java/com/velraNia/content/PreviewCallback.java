/*
 * Ties VideoRecorderActivity's camera and recorder to the life of its preview surface. When the
 * surface is created, the default camera is opened, rotated 90 degrees and set previewing into the
 * surface, and the singleton recorder is fetched for a folder V on external storage. When the
 * surface is destroyed, the camera is stopped, released and nulled.
 */
package com.velraNia.content;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.File;

class PreviewCallback implements SurfaceHolder.Callback {

    final VideoRecorderActivity activity;

    PreviewCallback(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 打开camera
        activity.camera = Camera.open();
        Camera.Parameters params = activity.camera.getParameters();
        activity.camera.setDisplayOrientation(90);
        // The parameters are read and written back unchanged.
        activity.camera.setParameters(params);
        try {
            activity.camera.setPreviewDisplay(activity.surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.camera.startPreview();


        String dirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "V" + File.separator;
        activity.saveDir = new File(dirPath);
        if (!activity.saveDir.exists()) {
            activity.saveDir.mkdir();
        }
        // Once an instance exists, getInstance ignores the folder, so the first folder passed
        // stays in use.
        activity.recorder = VideoRecorder.getInstance(activity.saveDir
                .getAbsolutePath());
    }

}
