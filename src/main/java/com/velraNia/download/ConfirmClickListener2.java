/*
 * Handles the positive button of the prompt from DownloadHelper.showDownloadDialog: it passes the
 * stored URL to DownloadHelper.startDownload with an empty type and the window shown, then logs a
 * MobclickAgent event.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class ConfirmClickListener2 implements
		DialogInterface.OnClickListener {
	final String url;
	final Context context;

	ConfirmClickListener2(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadHelper.startDownload(this.url, "", true, this.context);
		MobclickAgent.onEvent(this.context, "Download_Yes");
	}
}
