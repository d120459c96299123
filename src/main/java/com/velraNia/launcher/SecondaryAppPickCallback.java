/*
 * Sets the launcher's swipe-down action to type 9 and saves that type and the picked app's package
 * and class names as the secondary gesture settings. result must be a non-null PInfo.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.SystemInfo;

class SecondaryAppPickCallback implements ResultCallback2 {
	final Launcher launcher;

	SecondaryAppPickCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onResult(Object result) {
		String typeName = "9";
		int typeId = 9;
		launcher.swipeDownAction = typeId;
		GestureSettings.setSecondaryActionType(this.launcher, typeName);
		GestureSettings.setSecondaryActionApp(this.launcher, ((SystemInfo.PInfo) result).pname,
				((SystemInfo.PInfo) result).cname);
	}
}
