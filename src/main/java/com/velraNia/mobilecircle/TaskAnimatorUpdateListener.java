/*
 * Animation listener that sets the task center tip's height to each animated value, cut to an int,
 * and passes -1 for the width.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;

import com.velraNia.newmobiletool.JsonParser;

class TaskAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskCenterView owner;

    TaskAnimatorUpdateListener(TaskCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The cast to float holds because showOtherUserTip builds this animator with ofFloat.
        float currentValue = (float) animation.getAnimatedValue();

        JsonParser.setViewSize(owner.otherUserTip, -1, (int) currentValue);
    }
}
