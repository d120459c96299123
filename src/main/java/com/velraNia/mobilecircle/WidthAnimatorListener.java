/*
 * Frame listener for FirstRunAnimationTask: each update sizes the outer panel's video player to
 * its layout width and the current animated integer, just as ExpandAnimatorUpdateListener does for
 * the toggle.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;

import com.velraNia.newmobiletool.JsonParser;

class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final  FirstRunAnimationTask holder;
    WidthAnimatorListener(FirstRunAnimationTask holder){
        this.holder = holder;
    }
   @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        JsonParser.setSize(holder.outer.videoPlayer,  holder.outer.layoutParams.width, (Integer) animation.getAnimatedValue());
    }
}
