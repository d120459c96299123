/*
 * Handles a tap on a theme's bottom bar. A user who is not logged in only sees login tips.
 * Otherwise an installed theme package is applied, or failing that a previously downloaded zip is
 * prepared, loaded and applied. If neither exists, the download starts and a Buy_Theme analytics
 * event is logged.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.SystemInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ThemeBuyClickListener implements View.OnClickListener {
	ThemeItem theme;
	final ThemeAdapter adapter;

	ThemeBuyClickListener(ThemeAdapter adapter, ThemeItem t) {
		this.adapter = adapter;
		theme = t;
	}

	@Override
	public void onClick(View v) {
		if (!Setting.isLoggedIn(adapter.context)) {
			ToolHelper.showLoginTips(adapter.context);
			return;
		}
		// Builds the URL as serverUrl + themefile/<pkg>/<pkg>.zip, so package a.b gives
		// themefile/a.b/a.b.zip. Its local save path decides whether a download already exists.
		String url = Setting.serverUrl + "themefile/" + theme.packageName + "/" + theme.packageName + ".zip";
		String fileSavePath = DownloadHelper.buildSavePath(adapter.context, url, "theme");
		File file = new File(fileSavePath);
		if (SystemInfo.isPackageInstalled(adapter.context, theme.packageName)) {
			TextUtilsEx.applyInstalledTheme(adapter.context, theme.packageName + "|", theme.title);
		} else if (file.exists()) {
			TextUtilsEx.prepareThemeFile(file.getAbsolutePath());
			String path = file.getAbsolutePath();
			TextUtilsEx.loadThemeFile(path);
			TextUtilsEx.applyTheme(adapter.context, theme.title);
		} else {
			ToolHelper.downloadThemeItem(adapter.context, theme);
			MobclickAgent.onEvent(adapter.context, "Buy_Theme");
		}
	}
}
