/*
 * Receives the colour chosen in the picker dialog, stores it in the panel's fontColor, then
 * repaints the preview so the test icon shows it.
 */
package com.velraNia;

import com.velraNia.control.ColorPickerDialog;

class ColorPickCallback implements ColorPickerDialog.OnColorSelectedListener {
	final FontSettingView2 owner;

	ColorPickCallback(FontSettingView2 owner) {

		this.owner = owner;
	}

	@Override
	public void onColorChanged(int color) {
		owner.fontColor = color;
		owner.refreshPreview();
	}

}
