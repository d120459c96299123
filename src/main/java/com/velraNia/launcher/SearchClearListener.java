/*
 * Clears the Search view's animation once an animation ends; the start and repeat callbacks do
 * nothing.
 */
package com.velraNia.launcher;

import android.view.animation.Animation;

class SearchClearListener
	implements android.view.animation.Animation.AnimationListener
{
	final Search search;

	SearchClearListener(Search search)
	{
		this.search = search;
	}

	public void onAnimationEnd(Animation animation)
	{
		search.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
