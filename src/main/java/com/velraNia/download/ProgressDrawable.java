/*
 * Keeps an arc's start, end and rotation as fractions of a turn in a ProgressArc, and draws that
 * arc turned by rotationAngle about the bounds' centre. start() snapshots the arc and runs a
 * repeating animation on the parent view. On each repeat, CycleListener carries the arc's start to
 * where its end got, takes a new snapshot and moves to the next colour, so each cycle begins from
 * the last. stop() clears the animation and zeroes both the drawn and the stored values.
 */
package com.velraNia.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The material spinner: one arc that grows, shrinks and turns, run by a ProgressRingAnimation on
 * the parent view. "linear" is the first, shorter cycle that closes a preset arc.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    // The arc's start moves in the first half of a cycle, its end in the second.
    static final Interpolator startInterpolator = new AccelerateDecelerateInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Runs twice as fast and holds at 1 from half time on: input 0.25 is eased as 0.5, and
            // input 0.6 as 1.
            return super.getInterpolation(Math.min(1, input * 2.0f));
        }
    };
    static final Interpolator endInterpolator = new AccelerateDecelerateInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Stays at 0 for the first half, then covers the second half twice as fast: input 0.75
            // is eased as 0.5, and input 1 as 1.
            return super.getInterpolation(Math.max(0, (input - 0.5f) * 2.0f));
        }
    };
    /**
     * One full cycle in milliseconds; the first, linear cycle uses half of it, 1333 / 2 = 666 in
     * integer division.
     */
    private static final int CYCLE_MS = 1333;

    final ProgressArc arc;
    private final View parent;
    private final Animation animation;
    boolean linear;
    float rotationOffset;
    private float rotationAngle;
    private double width, height;

    public ProgressDrawable(Context context, View parent) {
        this.parent = parent;
        arc = new ProgressArc(new DrawableCallbackBridge(this));
        animation = new ProgressRingAnimation(this, arc);
        // Repeats without end, restarting each time; each restart calls
        // CycleListener.onAnimationRepeat.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        // A linear interpolator hands the animation its elapsed fraction unchanged.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new CycleListener());
    }

    public void setSizeParameters(double progressWidth, double progressHeight, double centerRadius, double strokeWidth,
                                  float arrowWidth, float arrowHeight) {
        width = progressWidth;
        height = progressHeight;
        arc.strokeWidth = (float) strokeWidth;
        arc.paint.setStrokeWidth((float) strokeWidth);
        arc.centerRadius = centerRadius;
        double minEdge = Math.min(width, height);
        // The inset keeps the stroke inside the bounds. With no centre radius it is half the
        // stroke rounded up, so stroke 3 gives 2. Otherwise the ring sits at centerRadius: a 40 by
        // 40 box with radius 8.75 gives 20 - 8.75 = 11.25.
        arc.strokeInset = (float) (centerRadius <= 0 || minEdge < 0 ? Math.ceil(strokeWidth / 2.0f) : minEdge / 2.0f - centerRadius);
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        // Changes only the drawn trims; the stored ones that getStartTrim and getEndTrim return
        // are taken at the next start() or repeat.
        arc.setStartTrim(startAngle);
        arc.setEndTrim(endAngle);
    }

    public void setProgressRotation(float rotation) {
        arc.setRotation(rotation);
    }

    public void setBackgroundColor(int color) {
        arc.backgroundPaint.setColor(color);
    }

    public void setColors(int... colors) {
        // colors must hold at least one entry, since draw indexes colors[colorIndex] and each
        // repeat takes the index modulo its length; the index goes back to 0 so it fits the new
        // array.
        arc.colors = colors;
        arc.colorIndex = 0;
    }

    void setRotationAngle(float angle) {
        rotationAngle = angle;
        // The canvas-wide turn applied in draw, in degrees as canvas.rotate takes it.
        invalidateSelf();
    }

    // The finishing cycle: the preset arc's start meets its end while the arc turns to a whole step.
    void applyLinearTransformation(float interpolatedTime, ProgressArc arc) {
        // The target comes from the stored rotation: 0.5 gives floor(0.5 / 0.8) + 1 = 1. Start and
        // rotation move linearly from their stored values, so at time 0.5 the start is halfway to
        // the stored end; the end trim is not touched.
        float targetRotation = (float) (Math.floor(arc.getRotation() / 0.8f) + 1f);
        arc.setStartTrim(arc.getStartTrim() + (arc.getEndTrim() - arc.getStartTrim()) * interpolatedTime);
        arc.setRotation(arc.getRotation() + (targetRotation - arc.getRotation()) * interpolatedTime);
    }

    @Override
    public int getIntrinsicWidth() {
        // The size given to setSizeParameters, truncated to whole pixels; it is 0 until that
        // method is called.
        return (int) width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // Turning the canvas inside save and restoreToCount keeps the rotation from reaching
        // whatever draws after this drawable.
        canvas.rotate(rotationAngle, bounds.exactCenterX(), bounds.exactCenterY());
        arc.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha lives on the arc paint; ProgressArc.draw puts it back after each colour change,
        // because setColor also replaces the alpha.
        arc.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return arc.paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arc.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void start() {
        // reset() rewinds the animation so that a second start() begins a fresh cycle.
        animation.reset();
        // The snapshot is the baseline from which the cycle is computed.
        arc.storeOriginals();
        // A preset, non-empty arc (start differs from end) starts in linear mode and keeps its
        // current colour; an empty arc starts from the first colour.
        linear = arc.getEndTrim() != arc.getStartTrim();
        if (!linear) {
            arc.colorIndex = 0;
        }
        animation.setDuration(linear ? CYCLE_MS / 2 : CYCLE_MS);
        // The animation runs on the parent view, not on this drawable.
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        parent.clearAnimation();
        setRotationAngle(0);
        arc.setStartTrim(0);
        arc.setEndTrim(0);
        arc.setRotation(0);
        // Zeroing the drawn values and then snapshotting them means the next start() sees start
        // equal to end, so it skips the linear cycle.
        arc.storeOriginals();
    }

    // At the end of each cycle the arc keeps where it got to and takes the next colour.
    class CycleListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation a) {
            // The offset counts cycles from the start of this run.
            rotationOffset = 0;
        }

        @Override
        public void onAnimationEnd(Animation a) {
        }

        @Override
        public void onAnimationRepeat(Animation a) {
            // The new cycle grows from where the last one's end got to.
            arc.setStartTrim(arc.end);
            arc.storeOriginals();
            // Colours wrap round: with three colours, index 2 goes to 0.
            arc.colorIndex = (arc.colorIndex + 1) % arc.colors.length;
            if (linear) {
                linear = false;
                // After the short closing cycle, every later cycle is full length.
                a.setDuration(CYCLE_MS);
            } else {
                // Counts full cycles from 0 to 4 and wraps: 4 + 1 gives 0.
                rotationOffset = (rotationOffset + 1) % 5;
            }
        }
    }

    /**
     * The arc. Its getters give the trims and rotation stored when the cycle began, from which the
     * animation computes the drawn ones; the setters change the drawn ones.
     */
    static class ProgressArc {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final Drawable.Callback callback;
        int[] colors = {0xff000000};
        int colorIndex;
        float strokeWidth = 5f, strokeInset = 2.5f;
        double centerRadius;
        float start, end, rotation;
        private float startingStart, startingEnd, startingRotation;

        ProgressArc(Drawable.Callback callback) {
            this.callback = callback;
            // A square cap extends each end of the arc by half the stroke width.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Colour 0 has alpha 0, so no background circle is drawn until a colour with alpha is
            // set.
            backgroundPaint.setColor(0);
        }

        void draw(Canvas canvas, Rect bounds) {
            if (backgroundPaint.getAlpha() > 0) {
                // The background disc fills the circle inscribed in the bounds and ignores the
                // inset.
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, backgroundPaint);
            }
            rect.set(bounds);
            rect.inset(strokeInset, strokeInset);
            // Trims and rotation are fractions of a turn: start 0.1, end 0.35 and rotation 0.25
            // draw from 126 degrees with a 90-degree sweep.
            float startAngle = (start + rotation) * 360;
            float endAngle = (end + rotation) * 360;
            int alpha = paint.getAlpha();
            paint.setColor(colors[colorIndex]);
            paint.setAlpha(alpha);
            canvas.drawArc(rect, startAngle, endAngle - startAngle, false, paint);
        }

        /**
         * Copies the drawn trims and rotation into the stored values that the getters return.
         */
        void storeOriginals() {
            startingStart = start;
            startingEnd = end;
            startingRotation = rotation;
        }

        float getStartTrim() {
            return startingStart;
        }

        float getEndTrim() {
            return startingEnd;
        }

        float getRotation() {
            return startingRotation;
        }

        // The stroke width, which the animation turns into the shortest arc.
        double getStrokeWidth() {
            return strokeWidth;
        }

        double getCenterRadius() {
            return centerRadius;
        }

        void setStartTrim(float startTrim) {
            start = startTrim;
            callback.invalidateDrawable(null);
        }

        void setEndTrim(float endTrim) {
            end = endTrim;
            callback.invalidateDrawable(null);
        }

        void setRotation(float rotation) {
            this.rotation = rotation;
            callback.invalidateDrawable(null);
        }
    }
}
