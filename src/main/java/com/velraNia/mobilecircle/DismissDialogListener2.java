/*
 * Dialog button handler for ThemeDetailView that cancels the dialog for whichever button is
 * pressed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final ThemeDetailView owner;

	DismissDialogListener2(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
