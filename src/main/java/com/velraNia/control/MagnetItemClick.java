/*
 * Tap on a tile: an entry whose type is "custom" is opened as a launcher shortcut by its package
 * name, and the start menu is then refreshed. Any other type launches the app by its package name.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.MagnetImageView;
import com.miraria.mobiletool.SystemInfo;

class MagnetItemClick implements MagnetImageView.MagnetItemListener {
	final StartMenuView2 owner;
	final SystemInfo.PInfo info;

	MagnetItemClick(StartMenuView2 o, SystemInfo.PInfo i) {
		this.owner = o;
		this.info = i;
	}

	@Override
	public void onMagnetClick() {
		if (info.type.equals("custom")) {
			Launcher.getLauncher(owner.context).openShortcut((View) null, (ShortcutInfo) null, info.pname);
			owner.refreshMenu();
		} else {
			JsonParser.launchApp(owner.context, info.pname);
		}
	}
}
