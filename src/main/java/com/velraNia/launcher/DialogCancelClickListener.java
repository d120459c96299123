/*
 * Dialog button handler that shows the launcher's start banner and then cancels the clicked
 * dialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.tool.ToolHelper;

class DialogCancelClickListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;

	DialogCancelClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ToolHelper.showStartBanner(launcher);
		dialog.cancel();
	}
}
