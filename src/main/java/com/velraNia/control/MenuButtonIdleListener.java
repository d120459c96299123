/*
 * Gives a menu button a click handler that does nothing when tapped.
 */
package com.velraNia.control;

import android.view.View;

/**
 * Click handler with no action; it keeps the button clickable.
 */
class MenuButtonIdleListener implements View.OnClickListener {
	final MenuButton owner;

	MenuButtonIdleListener(MenuButton o) {
		this.owner = o;
	}

	@Override
	public void onClick(View v) {
	}
}
