/*
 * Confirm-button handler that downloads the launcher APK. The saved file name comes from a string
 * resource picked by the parent's mode, and the URL appends a fixed path to Setting.serverUrl.
 */
package com.miraria.mobiletool;

import android.content.DialogInterface;

import com.velraNia.R;

class DownloadLauncherClickListener implements DialogInterface.OnClickListener {
	final InstallPromptClickListener parent;

	DownloadLauncherClickListener(InstallPromptClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		String fileName = parent.activity.getResources().getString(parent.isWindowsMode ? R.string.windows_launcher :R.string.android_launcher);
		String url;

		// The URL is the same in both modes; only the file name differs.
		url = Setting.serverUrl
				+ "resource/download/MobileWindowAndroid.apk";

		ApkDownloader.downloadApk(parent.activity, fileName, url);
	}
}
