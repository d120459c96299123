/*
 * slide moves the image dx pixels sideways over the given duration, with SliderAnimationListener
 * attached. onSlideAnimationEnd clears the animation, which puts the drawing back at its laid-out
 * place, and drops the pressed look.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

// A handle that slides sideways and comes back to rest when the slide ends.
class SliderView extends ImageView {
    SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void slide(int dx, int duration) {
        Animation animation = new TranslateAnimation(0, dx, 0, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new SliderAnimationListener(this));
        startAnimation(animation);
    }

    void onSlideAnimationEnd() {
        clearAnimation();
        setPressed(false);
    }
}
