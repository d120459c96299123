package com.velraNia.launcher;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

/**
 * Drives alpha and scale together from one animated float.
 */
class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final Launcher launcher;

    AlphaScaleUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alphaScale = (float) animation.getAnimatedValue();
        // Checked before each call because animatedView may be cleared meanwhile.
        if (launcher.animatedView != null) {
            ViewCompat.setAlpha(launcher.animatedView, alphaScale);
        }
        if (launcher.animatedView != null) {
            ViewCompat.setScaleX(launcher.animatedView, alphaScale);
        }
        if (launcher.animatedView != null) {
            ViewCompat.setScaleY(launcher.animatedView, alphaScale);
        }
    }
}
