/*
 * Converts the first Image into a Bitmap in the background and writes it as a PNG into the app's
 * pictures folder, or into internal files when external storage is unavailable. It reports the
 * file, or a failure, on the main thread. The image is always closed in finally, so the
 * ImageReader that produced it gets its buffer back even when saving fails.
 */
package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

// Saves one RGBA_8888 frame of an ImageReader as a PNG and closes the image.
public class ScreenCaptureTask extends AsyncTask<Image, Void, File> {
    public interface OnScreenCaptureListener {
        void onCaptureSuccess(File file);

        void onCaptureFailed();
    }

    private final Context context;
    private final OnScreenCaptureListener listener;

    public ScreenCaptureTask(Context context, OnScreenCaptureListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Image... images) {
        Image image = images[0];
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // The row stride can be larger than width times pixel size. For example, width 1080 at
            // 4 bytes per pixel with a stride of 4352 leaves 32 bytes of padding per row.
            int rowPadding = plane.getRowStride() - pixelStride * width;
            // The bitmap is widened by the padding counted in pixels (32 / 4 = 8 columns) so the
            // raw buffer copies in row by row. The next step crops it back to the real width.
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            File file = new File(dir, "screen_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // The quality value is ignored for lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            image.close();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener == null) return;
        if (file != null) listener.onCaptureSuccess(file);
        else listener.onCaptureFailed();
    }
}
