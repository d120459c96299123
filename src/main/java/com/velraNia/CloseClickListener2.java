/*
 * Closes the validation panel when the close icon is tapped, removing it from the launcher and
 * releasing it.
 */
package com.velraNia;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final ValidationView validationView;

    CloseClickListener2(
    		ValidationView signboxview) {
        validationView = signboxview;
    }

	@Override
	public void onClick(View v) {
		validationView.close();
	}

}
