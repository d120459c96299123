/*
 * Animator listener that, when an animation ends, detaches the launcher's mobileCircle from its
 * parent and clears the reference; the start, cancel and repeat callbacks do nothing.
 */
package com.velraNia.launcher;

import android.animation.Animator;
import android.view.ViewGroup;

class ViewRemovalAnimatorListener implements android.animation.Animator.AnimatorListener {
	final Launcher launcher;

	ViewRemovalAnimatorListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A circle that has no parent keeps its reference.
		if ((launcher.mobileCircle != null) && (launcher.mobileCircle.getParent() != null)) {
			((ViewGroup) launcher.mobileCircle.getParent()).removeView(launcher.mobileCircle);
			// With the field null, the fade and scale update listener skips any further frames.
			launcher.mobileCircle = null;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
