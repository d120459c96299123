/*
 * Dialog button handler that cancels the dialog it belongs to; it serves as the cancel action of
 * the install prompt.
 */
package com.miraria.mobiletool;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final InstallPromptClickListener parent;

	CancelDialogClickListener(InstallPromptClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
