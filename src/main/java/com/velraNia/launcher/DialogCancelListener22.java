/*
 * Cancel listener for the rename-folder dialog; any cancel calls closeRenameDialog, as
 * DialogCancelClickListener22 does for its button.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogCancelListener22 implements DialogInterface.OnCancelListener
{

	final com.velraNia.launcher.Launcher.RenameFolderDialog dialog;

	DialogCancelListener22(
			com.velraNia.launcher.Launcher.RenameFolderDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onCancel(DialogInterface dialoginterface)
	{
		dialog.closeRenameDialog();
	}
}
