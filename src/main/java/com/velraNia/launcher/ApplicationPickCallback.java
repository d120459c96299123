/*
 * When a picked app arrives, sets the launcher's swipe-up action to type 9 and saves that type and
 * the app's package and class names in GestureSettings; a null result changes nothing.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.SystemInfo;

class ApplicationPickCallback implements ResultCallback2 {
	final Launcher launcher;

	ApplicationPickCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {

			String typeName = "9";
			int typeId = 9;
			launcher.swipeUpAction = typeId;
			GestureSettings.setActionType(this.launcher, typeName);
			GestureSettings.setActionApp(this.launcher, ((SystemInfo.PInfo) result).pname,
					((SystemInfo.PInfo) result).cname);
		}
	}
}
