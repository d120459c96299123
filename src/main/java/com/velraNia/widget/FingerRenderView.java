/*
 * Draws a fading trail under each finger on a transparent surface placed above its window. Touches
 * arrive on the UI thread through trackTouch, which copies each pointer's id and position into a
 * task posted to renderHandler. The trails live in fingers, keyed by pointer id, and drawFrame
 * reads each one under its own lock. drawFrame redraws every FRAME_DELAY ms and trims every trail
 * from its oldest end. It stops rescheduling once every trail has been lifted and emptied, or once
 * renderHandler is gone. reset empties the trails and picks between a decoded image and plain
 * circles.
 */
package com.velraNia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.velraNia.Setting;

import java.util.ArrayList;

// The finger-trail effect: a see-through surface over the desktop drawing a fading trail behind each finger.
public class FingerRenderView extends SurfaceView {
    /**
     * About 60 frames a second; it is also the delay before the next drawFrame is posted.
     */
    private static final int FRAME_DELAY = 16;
    /**
     * Each frame drops this many of a trail's oldest points, so a still trail of 10 points is gone
     * after 5 frames.
     */
    private static final int POINTS_DROPPED_PER_FRAME = 2;

    /** One finger's trail: state 0 while the finger is down, 1 once it is lifted. */
    public class FingerTrail {
        float x;
        float y;
        int state;
        /**
         * drawFrame holds this monitor while it draws and trims the points.
         */
        final Object lock = new Object();
        final ArrayList<PointF> points = new ArrayList<>();

        /** Adds count points evenly from the trail's last point to (x, y). */
        void addPoints(int count, float x, float y) {
            // With no points yet, the start is the target itself, so all count points land on (x,
            // y). From (0, 0) to (10, 20) with count 2, the loop adds (5, 10) and then (10, 20). A
            // count of 0 or less adds nothing, so the division never runs.
            PointF last = points.isEmpty() ? new PointF(x, y) : points.get(points.size() - 1);
            for (int i = 1; i <= count; i++) {
                points.add(new PointF(last.x + (x - last.x) * i / count, last.y + (y - last.y) * i / count));
            }
        }
    }

    final SparseArray<FingerTrail> fingers = new SparseArray<>();
    boolean rendering;
    HandlerThread renderThread;
    Handler renderHandler;
    Paint paint;
    Canvas canvas;
    private Bitmap effect;

    public FingerRenderView(Context context) {
        super(context);
        // This puts the surface above its window so the trail shows over the desktop. TRANSLUCENT
        // lets cleared pixels show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(new FingerSurfaceCallback(this));
        reset();
    }

    /** Forgets the trails and reloads the effect image the user chose. */
    public void reset() {
        fingers.clear();
        String path = Setting.getStringPref(getContext(), "MobileEffectPath", "noeffect");
        // The literal noeffect means no image was chosen. A path that BitmapFactory cannot decode
        // also gives null, and drawTrail then falls back to circles.
        effect = "noeffect".equals(path) ? null : BitmapFactory.decodeFile(path);
    }

    /** Follows a touch on the desktop without taking it. */
    public void trackTouch(MotionEvent event) {
        // The field is read once into a local, so the handler that was checked is the one posted
        // to.
        Handler handler = renderHandler;
        if (handler == null) {
            return;
        }
        // The action index names the pointer that went down or up, and is only meaningful for
        // those actions.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Position and id are read now because the task runs later, after this event has
                // been handed on.
                handler.post(new FingerDownTask(this, event.getX(index), event.getY(index), event.getPointerId(index)));
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event carries every pointer still down, so each one gets its own task.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    handler.post(new FingerMoveTask(this, event.getPointerId(i), event.getX(i), event.getY(i)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                handler.post(new FingerUpTask(this, event.getPointerId(index)));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the whole gesture, so every pointer is treated as lifted.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    handler.post(new FingerUpTask(this, event.getPointerId(i)));
                }
                break;
        }
    }

    /** Draws one frame on the render thread; trails shrink each frame and the loop stops when all are gone. */
    void drawFrame() {
        try {
            canvas = getHolder().lockCanvas();
            // lockCanvas gives null when the surface is not ready. Without a paint nothing can be
            // drawn either, so the loop ends here.
            if (canvas == null || paint == null) {
                rendering = false;
                return;
            }
            // CLEAR mode wipes the previous frame to fully transparent instead of painting over
            // it.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // The loop walks from the end so that removeAt(i) never shifts a trail not yet
            // visited.
            for (int i = fingers.size() - 1; i >= 0; i--) {
                FingerTrail trail = fingers.valueAt(i);
                synchronized (trail.lock) {
                    drawTrail(trail);
                    // Up to two of the oldest points are dropped, and min keeps a one-point trail
                    // from overrunning: 5 points become 3, then 1, then 0.
                    trail.points.subList(0, Math.min(POINTS_DROPPED_PER_FRAME, trail.points.size())).clear();
                }
                // Only a lifted trail is removed, and only once it is empty; a finger held still
                // keeps its entry even with no points.
                if (trail.state == 1 && trail.points.isEmpty()) {
                    fingers.removeAt(i);
                }
            }
            getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            // the surface went away between frames
        }
        // This is reached after a drawn frame and after a swallowed exception alike, so a surface
        // that went away still either ends the loop or retries in FRAME_DELAY ms.
        if (fingers.size() == 0 || renderHandler == null) {
            rendering = false;
        } else {
            renderHandler.postDelayed(new FingerRedrawTask(this), FRAME_DELAY);
        }
    }

    private void drawTrail(FingerTrail trail) {
        int count = trail.points.size();
        for (int j = 0; j < count; j++) {
            PointF p = trail.points.get(j);
            // The oldest point is faintest and the newest fully opaque: with 4 points, alpha runs
            // 63, 127, 191, 255.
            int alpha = 255 * (j + 1) / count;
            paint.setAlpha(alpha);
            if (effect != null) {
                // Offsetting by half the image size centres it on the point.
                canvas.drawBitmap(effect, p.x - effect.getWidth() / 2f, p.y - effect.getHeight() / 2f, paint);
            } else {
                // setColor replaces the paint's alpha as well, so the same alpha is put back into
                // the colour.
                paint.setColor(Color.argb(alpha, 255, 255, 255));
                // The radius grows along the trail from 4 to just under 12, with the newest point
                // largest.
                canvas.drawCircle(p.x, p.y, 4 + 8f * j / count, paint);
            }
        }
    }
}
