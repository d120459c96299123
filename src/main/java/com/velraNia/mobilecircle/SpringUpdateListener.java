/*
 * Spring update hook that ties the envelope's rotation to the rope spring's value, tripled: a
 * value of 5 turns the envelope to 15 degrees.
 */
package com.velraNia.mobilecircle;

import android.support.animation.DynamicAnimation;
import android.support.v4.view.ViewCompat;

/** While the rope swings back, the envelope swings three times as far, as it does under the finger. */
class SpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    final RedPkgRopeView owner;

    SpringUpdateListener(RedPkgRopeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        ViewCompat.setRotation(owner.envelopeImage, value * 3);
    }
}
