/*
 * Cancel listener for the rename-group dialog, so a back press or any other cancel runs the same
 * dismissRenameDialog path as its cancel button.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogCancelListener2 implements
		DialogInterface.OnCancelListener {

	final com.velraNia.launcher.Launcher.RenameGroupDialog task;

	DialogCancelListener2(
			com.velraNia.launcher.Launcher.RenameGroupDialog renamedialog) {
		task = renamedialog;
	}

	public void onCancel(DialogInterface dialog) {
		task.dismissRenameDialog();
	}
}
