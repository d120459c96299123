/*
 * Redraws the owning StatusProgressView on each animation frame without changing its state, so
 * onDraw can read the animator's current fraction.
 */
package com.velraNia.download;

import android.animation.ValueAnimator;

class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final StatusProgressView owner;

  InvalidateUpdateListener(StatusProgressView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
	  owner.postInvalidate();
  }
}
