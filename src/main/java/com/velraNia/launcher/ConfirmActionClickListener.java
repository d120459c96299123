/*
 * Dialog button handler that runs the launcher's confirmed action and then shows the start banner
 * over the launcher.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.tool.ToolHelper;

class ConfirmActionClickListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;

	ConfirmActionClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launcher.performConfirmedAction();
		ToolHelper.showStartBanner(launcher);
	}
}
