/*
 * Animates the control point of a QuadraticBezierView: each animator frame writes its value into
 * controlPoint.y and redraws the view.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;

class CurveAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final QuadraticBezierView bezierView;

    CurveAnimationUpdateListener(QuadraticBezierView bezierView) {
        this.bezierView = bezierView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Integer, so the animator must produce int values; a float
        // animator would throw ClassCastException here.
        this.bezierView.controlPoint.y = ((Integer) animation.getAnimatedValue()).intValue();
        this.bezierView.invalidate();
    }
}
