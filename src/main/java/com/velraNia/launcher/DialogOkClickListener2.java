/*
 * Confirm button handler for the rename-folder dialog; a click calls applyRename on the wrapped
 * dialog object and ignores the button index.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogOkClickListener2 implements
		DialogInterface.OnClickListener {

	final com.velraNia.launcher.Launcher.RenameFolderDialog dialog;

	DialogOkClickListener2(
			com.velraNia.launcher.Launcher.RenameFolderDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialoginterface, int which) {
		dialog.applyRename();
	}
}
