/*
 * On click, sets the launcher as default, then shows the config wizard only while the
 * "HasShowedConfigwind" setting is still "false", storing "true" afterwards; on later clicks it
 * shows the extra install dialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

class ConfigWizardOnClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;

	ConfigWizardOnClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		launcher.setAsDefaultLauncher();
		String wizardShown = Setting.getConfig(launcher, "HasShowedConfigwind", "false");
		if (wizardShown.equals("false")) {
			launcher.showConfigWizard();
			Setting.setConfig(launcher, "HasShowedConfigwind", "true");
		} else {
			launcher.showExtraInstallDialog();
		}
	}
}
