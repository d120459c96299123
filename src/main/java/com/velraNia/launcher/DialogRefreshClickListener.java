/*
 * Dialog button handler that reloads the launcher's desktop settings and makes no call on the
 * dialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogRefreshClickListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;

	DialogRefreshClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launcher.reloadDesktopSettings();
	}
}
