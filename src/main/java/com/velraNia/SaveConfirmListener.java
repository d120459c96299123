/*
 * Runs when the save confirmation is accepted: closes the font panel, then asks the launcher, if
 * one exists, to refresh the desktop; an exception from close skips the refresh.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class SaveConfirmListener implements DialogInterface.OnClickListener {
	final FontSettingView2 owner;

	SaveConfirmListener(FontSettingView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			owner.close();
			if (Launcher.getLauncher(owner.context86) != null)
				Launcher.getLauncher(owner.context86).refreshDesktop();
		} catch (Exception e) {
		}
	}

}
