/*
 * On each frame, reads the animator's value as a PointF and applies its x and y as the rope
 * layout's translation. The animator must produce PointF values, or the cast throws.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;

/** Moves the cut rope along its thrown curve. */
class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RedPkgRopeView owner;

    TranslationUpdateListener(RedPkgRopeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        ViewCompat.setTranslationX(owner.ropeLayout, point.x);
        ViewCompat.setTranslationY(owner.ropeLayout, point.y);
    }
}
