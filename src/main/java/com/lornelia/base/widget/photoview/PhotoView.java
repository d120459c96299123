/*
 * Shows an image through three matrices: baseMatrix fits the drawable to the view, and suppMatrix
 * holds the user's zoom and pan. drawMatrix is base followed by supp and is what the ImageView
 * draws. Every gesture changes suppMatrix and then calls applyMatrix, which keeps the image in
 * bounds and pushes drawMatrix. resetBase rebuilds the fit and drops the zoom whenever the
 * drawable or the view size changes.
 */
package com.lornelia.base.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture and lets the user zoom it (pinch or double tap, 1x to MAX_SCALE)
 * and drag it while zoomed. A single tap goes to the OnViewTapListener.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fit of the drawable into the view; it is only changed by resetBase.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan; it is a uniform scale plus a translation, so its X scale is the zoom
     * level.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused each time as baseMatrix concatenated with suppMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle for the drawable's bounds after mapping.
     */
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnViewTapListener tapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Matrix scale type is required, or ImageView ignores setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error left by the animation, so a zoom of about 1
                // counts as unzoomed.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                animateZoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector reports the distance as the previous position minus the current
                // one, so negating it moves the image with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /**
     * Returns zoom relative to the fitted size: 1 when unzoomed, up to MAX_SCALE.
     */
    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The |= operator does not short-circuit, so the gesture detector sees every event even
        // when the scale detector handled it.
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to steal the touch stream, so drags pan the image.
        if (getScale() > 1.01f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // During the ImageView constructor this override can run before field initializers, when
        // baseMatrix is still null.
        if (baseMatrix != null) resetBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    // Fits the drawable into the view, centred, and drops any zoom.
    private void resetBase() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // A zero-size view, or a drawable without an intrinsic size, leaves both matrices as
        // identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // ScaleToFit.CENTER scales uniformly to fit inside the view and centres the result.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void zoomBy(float factor, float fx, float fy) {
        float scale = getScale();
        // Clamping example: at scale 2.5 with factor 1.5 the target 3.75 is clamped to 3, so
        // suppMatrix is scaled by 1.2 around the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, fx, fy);
        applyMatrix();
    }

    private void animateZoomTo(final float target, final float fx, final float fy) {
        final float start = getScale();
        final long startTime = System.currentTimeMillis();
        AnimationCompat.postOnAnimation(this, new Runnable() {
            @Override
            public void run() {
                // Linear progress over 200 ms, capped at 1.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 200f);
                float scale = start + (target - start) * t;
                // Dividing by the current scale makes the resulting zoom equal the interpolated
                // one; for example, going from 1 to 2, at 100 ms the scale becomes 1.5.
                zoomBy(scale / getScale(), fx, fy);
                if (t < 1f) AnimationCompat.postOnAnimation(PhotoView.this, this);
            }
        });
    }

    // Keeps the zoomed picture covering the view (or centred when smaller) and draws it.
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // For a 1000 px wide view, an image 800 wide with left 50 gets dx 50, which centres it
            // at left 100; an image 2000 wide with left 30 gets dx -30, which closes the gap.
            if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            // The correction goes into suppMatrix so it persists for later gestures; drawMatrix is
            // then rebuilt from it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
