/*
 * Animator update listener that applies each animated value to the launcher's mobileCircle as
 * alpha and as both scales at once, so the view fades and resizes together.
 */
package com.velraNia.launcher;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

class ViewFadeScaleUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
	final Launcher launcher;

	ViewFadeScaleUpdateListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must yield Float values or this cast fails; for example, 0.5 gives half
		// opacity at half size.
		float animatedValue = (Float) animation.getAnimatedValue();
		if (launcher.mobileCircle != null) {
			ViewCompat.setAlpha(launcher.mobileCircle, animatedValue);
			ViewCompat.setScaleX(launcher.mobileCircle, animatedValue);
			ViewCompat.setScaleY(launcher.mobileCircle, animatedValue);
		}
	}
}
