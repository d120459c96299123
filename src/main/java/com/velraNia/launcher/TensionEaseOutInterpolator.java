/*
 * Maps t to (t-1)^4 * ((tension+1)(t-1) + tension) + 1, which gives 0 at t=0 and 1 at t=1.
 */
package com.velraNia.launcher;

import android.view.animation.Interpolator;

class TensionEaseOutInterpolator implements Interpolator {

	private final float tension;


	TensionEaseOutInterpolator(float tension) {
		this.tension = tension;
	}

	@Override
	public float getInterpolation(float t) {
		return (t - 1) * (t - 1) * (t - 1) * (t - 1)
				* ((tension + 1) * (t - 1) + tension) + 1;
	}

}
