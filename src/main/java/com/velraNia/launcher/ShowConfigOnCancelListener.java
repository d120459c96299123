/*
 * Cancels the dialog, then shows the config wizard if the "HasShowedConfigwind" setting is still
 * "false" and sets it to "true"; otherwise it shows the extra install dialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

class ShowConfigOnCancelListener implements DialogInterface.OnClickListener {
	final Launcher launcher;

	ShowConfigOnCancelListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		String wizardShown = Setting.getConfig(launcher, "HasShowedConfigwind", "false");
		if (wizardShown.equals("false")) {
			launcher.showConfigWizard();
			Setting.setConfig(launcher, "HasShowedConfigwind", "true");
		} else {
			launcher.showExtraInstallDialog();
		}

	}
}
