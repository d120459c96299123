/*
 * Switches the validation panel to the room tab, numbered 2, when that tab is tapped.
 */
package com.velraNia;

import android.view.View;

class RoomTabClickListener implements View.OnClickListener {
    final ValidationView validationView;

    RoomTabClickListener(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
		validationView.switchTab(2);
	}

}
