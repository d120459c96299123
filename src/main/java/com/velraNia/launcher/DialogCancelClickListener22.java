/*
 * Button handler for the rename-folder dialog; a click, whatever the button index, calls
 * closeRenameDialog on the wrapped dialog object.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogCancelClickListener22 implements
        android.content.DialogInterface.OnClickListener
{

	final com.velraNia.launcher.Launcher.RenameFolderDialog dialog;

	DialogCancelClickListener22(
			com.velraNia.launcher.Launcher.RenameFolderDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialoginterface, int which)
	{
		dialog.closeRenameDialog();
	}
}
