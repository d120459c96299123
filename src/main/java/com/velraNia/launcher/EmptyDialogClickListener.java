/*
 * Dialog button handler whose click does nothing; the launcher reference it keeps is never read.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;

	EmptyDialogClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
