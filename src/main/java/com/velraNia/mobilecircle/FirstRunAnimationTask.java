/*
 * Posted by hide() 3000 ms after the first-run header build. It animates the promo video height
 * from width*281/500 down to 0 over 200 ms on a linear curve, so a width of 1000 runs from 562 to
 * 0. WidthAnimatorListener receives each animated value.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class FirstRunAnimationTask implements Runnable {
    final CloudComputerView outer;

    FirstRunAnimationTask(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void run() {
        // animationStarted becomes true so a repeated post cannot restart it, and firstOpen flips
        // back to false.
        if (!outer.animationStarted) {
            outer.animationStarted = !outer.animationStarted;
            outer.firstOpen = !outer.firstOpen;

            new ValueAnimator();
            ValueAnimator animator = ValueAnimator.ofInt(outer.layoutParams.width * 281 / 500, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new WidthAnimatorListener(this));
            animator.setDuration(200);
            animator.start();
        }
    }
}
