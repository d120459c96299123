/*
 * Touch hook for the top city grid that closes any open launcher popups when a finger goes down.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherTouchListener implements View.OnTouchListener {
	final WeatherCityView owner;
	final Context context;

	LauncherTouchListener(WeatherCityView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			try {
				// Any failure in finding the launcher is swallowed. Returning false leaves the
				// touch to the grid, so scrolling and item clicks still work.
				if (Launcher.fromContext(context) != null)
					Launcher.fromContext(context).closePopups();
			} catch (Exception ignored) {
			}
		return false;
	}
}
