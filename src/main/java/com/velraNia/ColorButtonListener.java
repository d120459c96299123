/*
 * Opens the colour picker dialog of the owning font panel when its colour button is clicked.
 */
package com.velraNia;

import android.view.View;

class ColorButtonListener implements View.OnClickListener {

	final FontSettingView2 owner;

	ColorButtonListener(FontSettingView2 owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		owner.showColorPicker();
	}

}
