/*
 * Only cancels the dialog when its button is clicked; the stored launcher is never read.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final Launcher launcher;

	DialogCancelListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
