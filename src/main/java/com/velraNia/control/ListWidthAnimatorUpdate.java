/*
 * Drives the list's width from a ValueAnimator that must produce Float values, because the value
 * is cast to float. Each frame truncates the value to int, writes it into the shared layout
 * params, and reapplies them to the list.
 */
package com.velraNia.control;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ListView;

class ListWidthAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
	final StartMenuView2 owner;
	final ViewGroup.LayoutParams params;
	final ListView list;

	ListWidthAnimatorUpdate(StartMenuView2 o, ViewGroup.LayoutParams p, ListView l) {
		this.owner = o;
		this.params = p;
		this.list = l;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float value = (float) anim.getAnimatedValue();
		params.width = (int) value;
		list.setLayoutParams(params);
	}
}
