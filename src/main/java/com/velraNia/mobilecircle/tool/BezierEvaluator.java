/*
 * Animator TypeEvaluator that moves a PointF from start to end along a curve bent toward one fixed
 * control point.
 */
package com.velraNia.mobilecircle.tool;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF controlPoint;

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    // Quadratic Bezier curve through the control point.
    public PointF bezierPoint(float t, PointF startValue, PointF endValue) {
        // Worked example: start (0,0), control (100,0), end (100,100), t 0.5 gives f 0.5. Then x
        // is 0 + 50 + 25 = 75 and y is 0 + 0 + 25 = 25. A new point is returned on each call.
        PointF point = new PointF();
        float f = 1.0f - t;
        point.x = (f * f * startValue.x) + (2.0f * t * f * this.controlPoint.x) + (t * t * endValue.x);
        point.y = (f * f * startValue.y) + (2.0f * t * f * this.controlPoint.y) + (t * t * endValue.y);
        return point;
    }
}
