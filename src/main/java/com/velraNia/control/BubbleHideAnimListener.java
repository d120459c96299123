/*
 * Listener for the bubble's shrink animation. The expanded layer is shown while the animation
 * plays; at the end the owner lays out its layers again and then hides the expanded layer.
 */
package com.velraNia.control;

import android.view.View;
import android.view.animation.Animation;

class BubbleHideAnimListener implements Animation.AnimationListener {
	final BubbleView owner;

	BubbleHideAnimListener(BubbleView o) {
		this.owner = o;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.expandedLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.relayout();
		owner.expandedLayer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
