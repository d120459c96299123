/*
 * Drives the finish animation of StatusProgressView: each frame sets its progress to twice the
 * animated fraction, sweeping 0 to 2, and requests a redraw.
 */
package com.velraNia.download;

import android.animation.ValueAnimator;

class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final StatusProgressView owner;

  FractionUpdateListener(StatusProgressView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
	  owner.progress = animation.getAnimatedFraction() * 2.0f;
	  owner.postInvalidate();
  }
}
