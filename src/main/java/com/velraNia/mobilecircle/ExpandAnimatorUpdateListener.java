/*
 * Per-frame listener for the toggle animation: each update resizes the panel's video player to the
 * layout width and the current animated integer.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;

import com.velraNia.newmobiletool.JsonParser;

class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandToggleClickListener clickListener;
    ExpandAnimatorUpdateListener(ExpandToggleClickListener holder){
        this.clickListener = holder;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The width is reread from the panel on every frame rather than captured when the
        // animation starts.
        JsonParser.setSize(clickListener.panel.videoPlayer,  clickListener.panel.layoutParams.width, (Integer) animation.getAnimatedValue());
    }
}
