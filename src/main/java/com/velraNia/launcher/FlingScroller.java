/*
 * Holds the state of one timed scroll from a start point to the start plus a delta. Its easing
 * curve is a viscous-fluid function normalised to reach exactly 1 at full progress. startScroll
 * records the positions, the start time and the reciprocal of the duration, and marks the scroll
 * unfinished. abortAnimation jumps the current position to the end point and marks it finished.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

class FlingScroller {
    private float mLastPosition = 0.0f;
    private boolean mFinished = true;
    private int mDuration;
    private Interpolator mInterpolator;
    private int mStartX;
    private int mStartY;
    private int mFinalX;
    private int mFinalY;
    private int mCurrX;
    private int mCurrY;
    private long mStartTime;
    private float mDurationReciprocal;
    private float mDeltaX;
    private float mDeltaY;
    private float mViscousCoefficient;
    private float mNormalization;
    private int mCurrentOffset;
    private final float mPhysicalCoef;
    private float mCurrentScale = 1.0f;

    FlingScroller(Context context, Interpolator interpolator) {
        this.mInterpolator = interpolator;
        float pixelsPerInch = context.getResources().getDisplayMetrics().density * 160.0F;
        // Pixels per inch is density × 160 (for example, 2.0 gives 320), multiplied by a fixed
        // constant and the platform scroll friction.
        this.mPhysicalCoef = (386.0878F * pixelsPerInch * ViewConfiguration.getScrollFriction());
    }

    public final boolean isFinished() {
        return this.mFinished;
    }

    void startScroll(int startX, int startY, int dx, int dy,
                     int duration) {
        this.mCurrentOffset = 0;

        this.mFinished = false;

        this.mDuration = duration;
        this.mStartTime = AnimationUtils.currentAnimationTimeMillis();

        this.mStartX = startX;
        this.mStartY = startY;
        this.mFinalX = (startX + dx);
        this.mFinalY = (startY + dy);
        this.mDeltaX = dx;
        this.mDeltaY = dy;
        // This is float division, so a zero duration gives infinity rather than an exception.
        this.mDurationReciprocal = (1.0F / this.mDuration);

        this.mViscousCoefficient = 8.0F;

        this.mNormalization = 1.0F;
        // The normalisation is set to 1 first so that viscousFluid(1) returns the raw curve value;
        // its reciprocal then makes viscousFluid(1) equal 1. With coefficient 8, the raw value is
        // about 0.99942, so the factor is about 1.00058.
        this.mNormalization = (1.0F / viscousFluid(1.0F));
    }

    private float viscousFluid(float x) {
        x *= this.mViscousCoefficient;
        // Below 1 the curve is x - (1 - e^-x); above 1 it rises from 0.3679 toward 1. Both
        // branches give e^-1 at x = 1, so the curve has no jump.
        if (x < 1.0F) {
            x -= (1.0F - (float) Math.exp(-x));
        } else {
            x = 0.36787945F + 0.63212055F * (1.0F - (float) Math.exp(1.0F - x));
        }
        return x * this.mNormalization;
    }

    void abortAnimation() {
        // The current position snaps straight to the final one, so a reader sees the end point at
        // once.
        this.mCurrX = this.mFinalX;
        this.mCurrY = this.mFinalY;
        this.mFinished = true;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }
}
