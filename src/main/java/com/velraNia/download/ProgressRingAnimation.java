/*
 * Animation step for the ring of a ProgressDrawable: each frame moves the arc's start and end
 * trims forward from their current values, turns the arc, and sets the drawable's overall rotation
 * angle. In linear mode it hands the whole frame to the drawable's applyLinearTransformation
 * instead.
 */
package com.velraNia.download;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressRingAnimation extends Animation {
    final ProgressDrawable.ProgressArc arc;
    final ProgressDrawable drawable;

    ProgressRingAnimation(ProgressDrawable drawable, ProgressDrawable.ProgressArc arc) {
        this.drawable = drawable;
        this.arc = arc;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float startTrim;
        if (this.drawable.linear) {
            this.drawable.applyLinearTransformation(interpolatedTime, this.arc);
            return;
        }
        double strokeWidth = this.arc.getStrokeWidth();
        // Circumference factor: radius times 2π, so the stroke width becomes an angle relative to
        // the ring size.
        double scale = this.arc.getCenterRadius() * 6.283185307179586d;
        float startAngle = (float) Math.toRadians(strokeWidth / scale);
        float startStepTop = this.arc.getStartTrim();
        float stopStepTop = this.arc.getEndTrim();
        float stepRotationTop = this.arc.getRotation();
        // Start trim advances by up to 0.8 less the stroke angle along startInterpolator; end trim
        // advances by up to 0.8 along endInterpolator.
        float startStep = startStepTop + (0.8f - startAngle) * ProgressDrawable.startInterpolator.getInterpolation(interpolatedTime);
        float endStep = stopStepTop + ProgressDrawable.endInterpolator.getInterpolation(interpolatedTime) * 0.8f;
        // Once the arc ends drift a full turn apart, pin the start just past the end
        if (Math.abs(startStep - endStep) >= 1.0f) {
            startTrim = endStep + 0.5f;
        } else {
            startTrim = startStep;
        }
        this.arc.setStartTrim(startTrim);
        this.arc.setEndTrim(endStep);
        // Worked numbers at interpolatedTime 0.5: the arc turns by 0.125, and with rotationOffset
        // 1 the drawable angle is 72 plus 144, giving 216.
        this.arc.setRotation(stepRotationTop + (0.25f * interpolatedTime));
        this.drawable.setRotationAngle(interpolatedTime * 144.0f + this.drawable.rotationOffset / 5.0f * 720.0f);
    }
}
