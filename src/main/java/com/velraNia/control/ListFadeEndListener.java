/*
 * At the end of the list's width animation, if the adapter is no longer expanded, the list's
 * background becomes colour 0 (transparent) and the adapter is told its data changed. An expanded
 * list is left untouched.
 */
package com.velraNia.control;

import android.animation.Animator;
import android.widget.ListView;

class ListFadeEndListener implements Animator.AnimatorListener {
	final StartMenuView2 owner;
	final StartMenuView2.MenuAdapter adapter;
	final ListView list;

	ListFadeEndListener(StartMenuView2 o, StartMenuView2.MenuAdapter a, ListView l) {
		this.owner = o;
		this.adapter = a;
		this.list = l;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!adapter.isExpanded()) {
			list.setBackgroundColor(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
