/*
 * Dialog button handler that marks the launcher's result as cancelled and then cancels the dialog
 * that was clicked.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class CancelResultClickListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;

	CancelResultClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launcher.setResult(Activity.RESULT_CANCELED);
		dialog.cancel();
	}
}
