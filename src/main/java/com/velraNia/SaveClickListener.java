package com.velraNia;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final PasswordChangeView owner;

	SaveClickListener(PasswordChangeView panel) {
		owner = panel;
	}

	@Override
	public void onClick(View v) {
		owner.submit();
	}
}
