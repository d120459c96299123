/*
 * Forwards the end of a slide animation to slider.onSlideAnimationEnd; the start and repeat
 * callbacks do nothing.
 */
package com.velraNia.launcher;

import android.view.animation.Animation;

class SliderAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	final SliderView slider;

	SliderAnimationListener(SliderView slider)
	{
		super();
		this.slider = slider;
	}

	public void onAnimationEnd(Animation animation)
	{
		slider.onSlideAnimationEnd();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
