/*
 * Handles the negative button of the prompt from DownloadHelper.showDownloadDialog: it cancels the
 * dialog, then records a MobclickAgent event with the captured context.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final Context context;

	CancelClickListener2(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		MobclickAgent.onEvent(this.context, "Download_Yo");
	}
}
