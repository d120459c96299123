/*
 * Saves the font panel's current settings when its save button is clicked.
 */
package com.velraNia;

import android.view.View;

class SaveClickListener4 implements View.OnClickListener {
	final FontSettingView2 owner;

	SaveClickListener4(FontSettingView2 owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.saveSettings();
	}

}
