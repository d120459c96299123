/*
 * Confirm button handler for the rename-group dialog; a click, regardless of button index, passes
 * control to confirmRename on the dialog object.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogOkClickListener implements
        android.content.DialogInterface.OnClickListener {

	final com.velraNia.launcher.Launcher.RenameGroupDialog task;

	DialogOkClickListener(
			com.velraNia.launcher.Launcher.RenameGroupDialog renamedialog) {
		task = renamedialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.confirmRename();
	}
}
