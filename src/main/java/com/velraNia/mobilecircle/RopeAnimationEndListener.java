/*
 * Runs when the rope's translation spring stops. If ignoreNextEnd is set, it only clears the flag.
 * Otherwise it starts the reward flow through checkDailySign and shows the opened envelope image.
 */
package com.velraNia.mobilecircle;

import android.support.animation.DynamicAnimation;

import com.velraNia.R;

class RopeAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    final RedPkgRopeView owner;

    RopeAnimationEndListener(RedPkgRopeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (owner.ignoreNextEnd) {
            owner.ignoreNextEnd = false;
            return;
        }
        owner.checkDailySign();
        owner.envelopeImage.setImageResource(R.drawable.bg_redpkg_open);
    }
}
