/*
 * Dispatches desktop icon menu choices to launcher actions, matching the string form of each
 * event's data exactly and case-sensitively. It holds the path and the package name of the icon
 * the menu was opened for. The path feeds the three icon update and restore choices, and the
 * package name feeds uninstall. Strings that match no branch are ignored.
 */
package com.velraNia.launcher;

import android.text.TextUtils;

import com.velraNia.R;

class DesktopIconMenuEventHandler extends com.miraria.control.EventPool.EventListener {
	final Launcher launcher;
	final String appPath;
	final String packageName;

	/**
	 * The qualified super call binds this listener to the given pool as its outer instance, so a
	 * null pool throws here.
	 */
	DesktopIconMenuEventHandler(Launcher launcher, com.miraria.control.EventPool eventPool, String appPath, String packageName) {
		// EventListener is an inner class of EventPool
		eventPool.super();
		this.launcher = launcher;
		this.appPath = appPath;
		this.packageName = packageName;
	}

	@Override
	public void onEvent(com.miraria.control.EventPool.OperateEvent operateEvent) {
		// The event's data must be non-null, or this toString call throws.
		String dataString = operateEvent.getData().toString();
		if (dataString.equals("ButtonDelete")) {
			launcher.deleteSelectedIcon();
		} else if (dataString.equals("ButtonRename")) {
			launcher.renameSelectedIcon();
		} else if (dataString.equals("ManageDesktopIcon")) {
			launcher.openWindow(new com.velraNia.DesktopIconEditor(launcher, launcher.getWindowParams()), "SettingDesktopIcon", launcher.getString(R.string.WndSettingDesktopIcon), "");
		} else if (dataString.equals("SetButtonStyle")) {
			launcher.openWindow(new com.velraNia.FontSettingView2(launcher, launcher.getWindowParams()), "SettingDesktopBg", launcher.getString(R.string.WndSettingDesktopBg), "");
		} else if (dataString.equals("DoubleClickToOpen")) {
			launcher.toggleDoubleClickToOpen();
		} else if (dataString.equals("UpdateAppIconOnline")) {
			// An empty path skips the update, so nothing is parsed from it.
			if (!appPath.equals("")) {
				String packName = com.velraNia.newmobiletool.AppIconInfo.parsePackageName(appPath);
				String className = com.velraNia.newmobiletool.AppIconInfo.parseClassName(appPath);
				// For paths containing DesktopIcon_, the name after that prefix replaces the
				// parsed package name unless it is empty; the class name always comes from the
				// parse.
				if (appPath.contains("DesktopIcon_")) {
					String folderName = DesktopIconUtil.getNameAfterPrefix(appPath, "DesktopIcon_");
					if (!TextUtils.isEmpty(folderName)) {
						packName = folderName;
					}
				}
				launcher.updateAppIconOnline(packName, className, false);
			}
		} else if (dataString.equals("UpdateAppIconLocal")) {
			// Same path handling as the online branch; only the launcher method called differs.
			if (!appPath.equals("")) {
				String packName = com.velraNia.newmobiletool.AppIconInfo.parsePackageName(appPath);
				String className = com.velraNia.newmobiletool.AppIconInfo.parseClassName(appPath);
				if (appPath.contains("DesktopIcon_")) {
					String folderName = DesktopIconUtil.getNameAfterPrefix(appPath, "DesktopIcon_");
					if (!TextUtils.isEmpty(folderName)) {
						packName = folderName;
					}
				}
				launcher.updateAppIconLocal(packName, className, false);
			}
		} else if (dataString.equals("RestoreToDefaultAppIcon")) {
			// Same path handling again, this time before restoring the default icon.
			if (!appPath.equals("")) {
				String packName = com.velraNia.newmobiletool.AppIconInfo.parsePackageName(appPath);
				String className = com.velraNia.newmobiletool.AppIconInfo.parseClassName(appPath);
				if (appPath.contains("DesktopIcon_")) {
					String folderName = DesktopIconUtil.getNameAfterPrefix(appPath, "DesktopIcon_");
					if (!TextUtils.isEmpty(folderName)) {
						packName = folderName;
					}
				}
				launcher.restoreDefaultAppIcon(packName, className, false);
			}
		} else if (dataString.equals("UninstallMe")) {
			// Uninstall uses the package name given at construction, not one parsed from the path.
			com.velraNia.newmobiletool.JsonParser.uninstall(launcher, packageName);
		} else if (dataString.equals("Windows7IE") || dataString.equals("UcWeb") || dataString.equals("BrowserByManual")) {
			// The chosen key is passed unchanged as the default browser name.
			launcher.setDefaultBrowser(dataString);
		}
	}
}
