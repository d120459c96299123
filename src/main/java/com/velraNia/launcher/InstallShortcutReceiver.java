/*
 * Handles the INSTALL_SHORTCUT broadcast by adding the shortcut on the screen that
 * Launcher.getCounter returns. Names found in recentShortcutNames are ignored. Settings are made
 * ready first. It then tries two placements, passing 1 and then 2 to findVacantCell, with one
 * shared background and sort id, and skips a placement where DesktopIconUtil already reports the
 * shortcut. Any exception is swallowed.
 */
package com.velraNia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velraNia.Setting;

public class InstallShortcutReceiver extends BroadcastReceiver {

	public static String recentShortcutNames = "";

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			final String action = intent.getAction();
			if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
				return;
			}

			final String sname = intent.getStringExtra(
					Intent.EXTRA_SHORTCUT_NAME);

			// String.contains matches substrings, so a recorded "Mail Pro" also blocks "Mail".
			if (!TextUtils.isEmpty(recentShortcutNames)
					&& !TextUtils.isEmpty(sname)
					&& recentShortcutNames.contains(sname)) {
				return;
			}

			final int screen = Launcher.getCounter();
			Intent shortcutIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

			// A shortcut intent without an action is given ACTION_VIEW.
			if (shortcutIntent != null && shortcutIntent.getAction() == null) {
				shortcutIntent.setAction(Intent.ACTION_VIEW);
			}

			if (Setting.initLevel <= 0) {
				Setting.init(context);
			}
			String bg = Setting.getIconBackground(6);
			String sortID = Setting.randomId(6);

			CellLayout.CellTarget cell = Setting.findVacantCell(screen, 1, true);
			// A cellX of -1 means no vacant cell; returning here also skips the second placement.
			if (cell.cellX == -1)
				return;

			cell.iconBackground = bg;
			cell.sortId = sortID;
			boolean hasShortcut = DesktopIconUtil.hasShortcut(context, 
					shortcutIntent, screen, 1);
			if (!hasShortcut) {
				Launcher.addShortcut(context, intent, cell, true);
			}

			// The second placement repeats the first with 2 in place of 1.
			cell = Setting.findVacantCell(screen, 2, true);
			if (cell.cellX == -1)
				return;

			cell.iconBackground = bg;
			cell.sortId = sortID;
			hasShortcut = DesktopIconUtil.hasShortcut(context, 
					shortcutIntent, screen, 2);
			if (!hasShortcut) {
				Launcher.addShortcut(context, intent, cell, true);
			}
		} catch (Exception e) {
		}
	}
}
