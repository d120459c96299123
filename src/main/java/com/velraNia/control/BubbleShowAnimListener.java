/*
 * Listener for the bubble's grow animation. The expanded layer is made visible when the animation
 * starts, and at its end both the mini and expanded layers are left visible.
 */
package com.velraNia.control;

import android.view.View;
import android.view.animation.Animation;

class BubbleShowAnimListener implements Animation.AnimationListener {
	final BubbleView owner;

	BubbleShowAnimListener(BubbleView o) {
		this.owner = o;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.expandedLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.miniLayer.setVisibility(View.VISIBLE);
		owner.expandedLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
