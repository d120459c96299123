/*
 * Tapping the hide icon closes the panel exactly as the close icon does, removing and releasing
 * the view.
 */
package com.velraNia;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final ValidationView validationView;

    HideClickListener(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
		validationView.close();
	}

}
