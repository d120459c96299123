/*
 * Drives a fade-and-grow effect on launcher.mobileCircle: each animation frame's value becomes its
 * alpha and both scale factors at once.
 */
package com.velraNia.launcher;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final Launcher launcher;

    AlphaScaleUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce floats, or this cast fails; a value of 0.5 gives half opacity
        // and half size.
        float alphaScale = (float) animation.getAnimatedValue();
        // Each property is guarded separately, so a circle that is cleared mid-animation is simply
        // skipped.
        if (launcher.mobileCircle != null) {
            ViewCompat.setAlpha(launcher.mobileCircle, alphaScale);
        }
        if (launcher.mobileCircle != null) {
            ViewCompat.setScaleX(launcher.mobileCircle, alphaScale);
        }
        if (launcher.mobileCircle != null) {
            ViewCompat.setScaleY(launcher.mobileCircle, alphaScale);
        }
    }
}
