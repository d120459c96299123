/*
 * Starts 250 ms vertical slide animations measured in multiples of the view's own height.
 * slideToUp plays once and leaves the view where it was; slideToDown keeps the view at its end
 * offset and calls an optional listener when done.
 */
package com.lornelia.base.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static final long DURATION = 250;

    public interface AnimationListener {
        void onFinish();
    }

    // Slides the view in from below its own height.
    public static void slideToUp(View view) {
        // Y runs from 1 to 0 of the view's height, so the view starts one full height lower and
        // ends at its layout position.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(DURATION);
        view.startAnimation(slide);
    }

    // Slides the view out downwards, then reports the end.
    public static void slideToDown(View view, final AnimationListener listener) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slide.setDuration(DURATION);
        // Keeps the view drawn one full height down after the animation ends; its visibility is
        // left unchanged.
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed and skipped.
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(slide);
    }
}
