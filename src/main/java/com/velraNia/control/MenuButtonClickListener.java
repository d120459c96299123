package com.velraNia.control;

import android.view.View;

/**
 * Click handler with no action; it keeps the button clickable.
 */
class MenuButtonClickListener implements View.OnClickListener {
	final MenuButton owner;

	MenuButtonClickListener(MenuButton o) {
		this.owner = o;
	}

	@Override
	public void onClick(View v) {
	}
}
