/*
 * Applies the shown theme when its zip is already saved locally, or else logs an analytics event
 * and downloads it. When Setting.memberExpireDate() returns false the login tips are shown.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.dialogs.TextUtilsEx;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ThemeBuyClickListener implements View.OnClickListener {
	final ThemeDetailView owner;

	ThemeBuyClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if (ThemeDetailView.themeInfo == null)
			return;

		ThemeDetail theme = ThemeDetailView.themeInfo;

		if (Setting.memberExpireDate()) {

			// The remote path is resourceBaseUrl + "themefile/<pkg>/<pkg>.zip", so packageName abc
			// gives ".../themefile/abc/abc.zip"; buildSavePath turns it, with "theme", into the
			// local path checked next.
			String extInfo = Setting.resourceBaseUrl
					+ "themefile/" + theme.packageName + "/"
					+ theme.packageName + ".zip";
			File file = new File(
					DownloadHelper.buildSavePath(
							owner.context, extInfo, "theme"));
			// Unzip, install and apply run in that order on the saved file, and the theme is
			// applied by its title.
			if (file.exists()) {
				TextUtilsEx.unzipFile(file.getAbsolutePath());
				TextUtilsEx.installThemeFile(file.getAbsolutePath());

				TextUtilsEx.applyTheme(owner.context, theme.title);

			} else {
				MobclickAgent.onEvent(owner.context,
						"Buy_Theme_detail");
				ToolHelper.downloadThemeItem(owner.context,
						theme);
			}
		} else {
			ToolHelper.showLoginTips(owner.context);
		}
	}
}
