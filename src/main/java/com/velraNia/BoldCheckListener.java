/*
 * Repaints the font preview when the bold box toggles; refreshPreview reads the checkbox state
 * itself rather than taking the flag.
 */
package com.velraNia;

import android.widget.CompoundButton;

class BoldCheckListener implements CompoundButton.OnCheckedChangeListener{
	final FontSettingView2 owner;
	
	BoldCheckListener(FontSettingView2 owner) {

		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		owner.refreshPreview();
	}

}
