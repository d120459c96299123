/*
 * Replaces a dialog with an install prompt when a view is clicked. The prompt's message depends on
 * isWindowsMode. Confirm hands this listener to DownloadLauncherClickListener, which reads its
 * activity and mode to download the launcher; cancel closes the prompt.
 */
package com.miraria.mobiletool;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

final class InstallPromptClickListener implements View.OnClickListener {
	final Activity activity;
	final boolean isWindowsMode;
	final Dialog dialog;

	InstallPromptClickListener(Activity activityParam,boolean isWindowsModeParam,Dialog dialogParam) {
		this.activity = activityParam;
		this.isWindowsMode = isWindowsModeParam;
		this.dialog = dialogParam;
	}

	public void onClick(final View view) {

		new CustomAlertDialog(activity)
				.setTitle(
						activity.getResources().getString(
								R.string.Tips))
				.setMessage(
						activity.getResources().getString(
								isWindowsMode ? R.string.ex_app_need_install_windows
										:R.string.ex_app_need_install_android))
				.setConfirm(
						activity.getResources().getString(
								R.string.Confirm),
						new DownloadLauncherClickListener(this))
				.setCancel(
						activity.getResources().getString(
								R.string.Cancel),
						new CancelDialogClickListener(this)).show();

		// The originating dialog is cancelled right after the prompt is shown, so only the prompt
		// stays on screen.
		this.dialog.cancel();
	}
}
