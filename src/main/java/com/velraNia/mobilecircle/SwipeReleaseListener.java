/*
 * End hook of the rope's throw animation: it places the rope at the throw's end point, runs the
 * daily sign check, then resets the rope and starts both springs so a new rope drops in.
 */
package com.velraNia.mobilecircle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;

/**
 * The cut rope has flown off: the red packet opens, then a new rope drops in from the top with
 * its upper part shown again.
 */
class SwipeReleaseListener extends AnimatorListenerAdapter {
    final RedPkgRopeView owner;
    final float endY;
    final float endX;

    SwipeReleaseListener(RedPkgRopeView owner, float endY, float endX) {
        this.owner = owner;
        this.endY = endY;
        this.endX = endX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewCompat.setTranslationX(owner.ropeLayout, endX);
        ViewCompat.setTranslationY(owner.ropeLayout, endY);
        // checkDailySign runs while the rope still sits at the end point.
        owner.checkDailySign();
        // Only X is reset here; Y stays at endY.
        ViewCompat.setTranslationX(owner.ropeLayout, 0);
        ViewCompat.setRotation(owner.ropeLayout, 0);
        ViewCompat.setAlpha(owner.topImage, 1.0f);
        ViewCompat.setAlpha(owner.ropeView, 0.0f);
        // The flag is set before the springs start, so it is already true when they run.
        owner.ignoreNextEnd = true;
        owner.ropeSpring.start();
        owner.rotateSpring.start();
    }
}
