/*
 * Ties the finger view's render thread and paint to the SurfaceHolder lifecycle: creation starts a
 * HandlerThread and Handler when none exists, destruction quits the thread, and each size or
 * format change wipes the surface. Exceptions in every callback are swallowed, leaving fields as
 * far as they got.
 */
package com.velraNia.widget;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

class FingerSurfaceCallback implements SurfaceHolder.Callback {
    FingerSurfaceCallback( FingerRenderView view) {
        this.view = view;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // quit drops pending messages, and nulling renderThread makes the next surfaceCreated
            // build a fresh thread.
            this.view.renderThread.quit();
            this.view.renderThread = null;
        } catch (Exception e) {
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (this.view.renderThread == null) {
                // The last thread quit with its queued frames, so no frame loop is running.
                this.view.rendering = false;
                this.view.renderThread = new HandlerThread("Finger Renderer");
                this.view.renderThread.start();
                this.view.renderHandler = new Handler(this.view.renderThread.getLooper());
            }
            // A new Paint is made on every surfaceCreated, even when the thread is kept.
            this.view.paint = new Paint();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        try {
            this.view.canvas = this.view.getHolder().lockCanvas();
            // Color 0 drawn in CLEAR mode makes every pixel fully transparent.
            this.view.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.view.getHolder().unlockCanvasAndPost(this.view.canvas);
        } catch (Exception e) {
        }
    }

    final FingerRenderView view;
}
