/*
 * Click listener whose every click calls submit on the PasswordChangeView it was built with.
 */
package com.velraNia;

import android.view.View;

class PasswordSaveClickListener implements View.OnClickListener {
	final PasswordChangeView owner;

	PasswordSaveClickListener(PasswordChangeView panel) {
		owner = panel;
	}

	@Override
	public void onClick(View v) {
		owner.submit();
	}
}
