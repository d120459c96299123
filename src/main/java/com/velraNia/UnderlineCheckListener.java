/*
 * Repaints the font preview when the underline box toggles; refreshPreview reads the checkbox
 * state itself, not the flag.
 */
package com.velraNia;

import android.widget.CompoundButton;

class UnderlineCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FontSettingView2 owner;
	
	UnderlineCheckListener(FontSettingView2 owner) {

		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		owner.refreshPreview();
	}


}
