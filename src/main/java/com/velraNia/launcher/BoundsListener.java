package com.velraNia.launcher;

import android.graphics.Rect;

public interface BoundsListener {

	/**
	 * Called when the bounds of a View change
	 * 
	 * @param newBounds
	 *            the new bounds of the view
	 */
	void onBoundsChanged(Rect newBounds);
}
