/*
 * Switches the validation panel to the friend tab, numbered 1, when that tab is tapped.
 */
package com.velraNia;

import android.view.View;

class FriendTabClickListener implements View.OnClickListener {
    final ValidationView validationView;

    FriendTabClickListener(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
		validationView.switchTab(1);
	}

}
