/*
 * Schedules SearchHideRunnable when an animation starts so the Search view hides before the
 * animation finishes; end and repeat do nothing.
 */
package com.velraNia.launcher;

import android.view.animation.Animation;

class SearchStartListener
	implements android.view.animation.Animation.AnimationListener
{
	final Search search;
	private final Runnable hideRunnable;

	SearchStartListener(Search search)
	{
		this.search = search;
		hideRunnable = new SearchHideRunnable(this);
	}

	public void onAnimationEnd(Animation animation)
	{
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		// Delay is the duration of search.currentAnimation minus 80 ms, floored at 0: 300 ms gives
		// 220, 50 ms gives 0.
		search.getHandler().postDelayed(hideRunnable, Math.max(search.currentAnimation.getDuration() - 80L, 0L));
	}
}
