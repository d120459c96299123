/*
 * Closes the password-change window when cancel is tapped, passing the stored context and the
 * tapped view to Setting.closeWindow.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final PasswordChangeView owner;
	final Context context ;

	CancelClickListener2(PasswordChangeView panel,Context context) {
		owner = panel;
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		Setting.closeWindow(context, v);
	}
}
