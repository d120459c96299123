/*
 * Dialog click handler that flips the global icon-mask flag. It writes the new value to both
 * preference and config storage under the same key, then passes the application context to
 * SystemInfo's resume hook.
 */
package com.miraria.mobiletool;

import android.app.Activity;
import android.content.DialogInterface;

final class IconMaskRefreshListener implements DialogInterface.OnClickListener {
	final Activity activity;

	IconMaskRefreshListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 切换IconMask
		Setting.showIconMask = (!Setting.showIconMask);
		Setting.putBoolean(activity, "isShowIconMask",
				Setting.showIconMask);
		Setting.putConfigBoolean("isShowIconMask",
				Setting.showIconMask);
		SystemInfo.onResumeHook(activity.getApplicationContext());
	}
}
