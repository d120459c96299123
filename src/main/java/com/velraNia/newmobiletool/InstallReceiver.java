/*
 * Tracks app installs, removals and replacements through one static receiver instance registered
 * on the application context. An install of the package that matches Setting.decorWallpaper, while
 * a lock wallpaper is set, can run reward tasks once per package. A removal records the package in
 * deskIconMap and refreshes the desktop. Each handled action then marks the app list and start
 * menu as stale.
 */
package com.velraNia.newmobiletool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.ConfigPrefs;

/** Receiver that listens for and handles app install, remove, and replace broadcasts. */
public class InstallReceiver extends BroadcastReceiver {
	private static IntentFilter packageFilter;
	private static InstallReceiver instance = new InstallReceiver();

	public static void register(Context appContext) {
		// The filter is rebuilt on each register call, while the same receiver instance is reused.
		packageFilter = new IntentFilter();

		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		packageFilter.addDataScheme("package");

		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
		try {
			// Registration uses the application context, and any failure is dropped.
			appContext.getApplicationContext().registerReceiver(
					instance, packageFilter);
		} catch (Exception ex) {
		}
	}

	public static void unregisterPackageReceiver(Context appContext) {
		try {
			// Unregistering uses the context passed in, and failures are dropped.
			if (instance != null)
				appContext.unregisterReceiver(instance);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onReceive(Context context, Intent packageIntent) {
		try {
			String action = packageIntent.getAction();

			boolean needRefresh = false;

			if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
				// Installed packages are kept as one "/"-joined string, so adding "c.d" to "a.b/"
				// gives "a.b/c.d/". The check is a substring test.
				if (!TextUtils.isEmpty(Setting.lockWallpaper)) {
					String packageName = packageIntent.getData()
							.getSchemeSpecificPart();
					String installedPackages = ConfigPrefs.getString4(context,
							"INSTALLEDAPPPKG");
					if (Setting.decorWallpaper.equals(packageName)
							&& !installedPackages.contains(packageName)) {
						ConfigPrefs.saveString(context, "INSTALLEDAPPPKG", installedPackages
								+ packageName + "/");
						MobileApi.runTask(context,
								Setting.getUserInfo(context).UserName,
								"AppRedPackage");
					}

					// installedPackages still holds the value read before the save, so this task is
					// also reported once per package, and only on a new day.
					if (Setting.decorWallpaper.equals(packageName)
							&& !installedPackages.contains(packageName)
							&& MobileApi.isNewDay(context, "new_InstalledApp")) {
						MobileApi.runTask(context,
								Setting.getUserInfo(context).UserName,
								"new_InstalledApp");
					}
				}
				needRefresh = true;
			} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
				String packageName = packageIntent.getData()
						.getSchemeSpecificPart();
				// The removed name is stored as both key and value, and only if it is absent.
				if (!Setting.deskIconMap.containsKey(packageName))
					Setting.deskIconMap.put(packageName, packageName);
				if (Launcher.getInstance(context) != null) {
					Launcher.getInstance(context).refreshDesktop();
				}
				needRefresh = true;
			} else if ("android.intent.action.PACKAGE_REPLACED".equals(action)
					|| "android.intent.action.PACKAGE_INSTALL".equals(action)) {
				needRefresh = true;
			}

			// Only sets flags. The next SystemInfo.loadAppTable rebuilds the app list, and the next
			// opening of the start menu (Launcher.layoutStartMenu) rebuilds the menu from it.
			if (needRefresh) {
				Setting.appListInvalidated = true;
				Setting.startMenuChanged = true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
