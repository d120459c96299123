package com.velraNia;

import android.view.View;

/**
 * Opens the colour picker when the colour button is clicked.
 */
class ColorButtonListener implements View.OnClickListener {

	final FontSettingView2 owner;

	ColorButtonListener(FontSettingView2 fontSettingView2) {

		owner = fontSettingView2;
	}

	@Override
	public void onClick(View view) {

		owner.showColorPicker();
	}

}
