/*
 * Setting change listener whose onChange does nothing; it only holds the launcher reference.
 */
package com.velraNia.launcher;

class SettingChangeListener implements com.miraria.mobiletool.Setting.OnChangeListener {
	final Launcher launcher;

	SettingChangeListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onChange() {
	}
}
