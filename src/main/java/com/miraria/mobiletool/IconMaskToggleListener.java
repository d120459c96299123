/*
 * Dialog click handler that flips the global icon-mask flag and writes it to both preference and
 * config storage under "isShowIconMask". It then refreshes icons so getIconBitmap's mask branch
 * follows the new value.
 */
package com.miraria.mobiletool;

import android.app.Activity;
import android.content.DialogInterface;

final class IconMaskToggleListener implements DialogInterface.OnClickListener {
	final Activity activity;

	IconMaskToggleListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 切换IconMask
		Setting.showIconMask = (!Setting.showIconMask);
		Setting.putBoolean(activity, "isShowIconMask",
				Setting.showIconMask);
		Setting.putConfigBoolean("isShowIconMask",
				Setting.showIconMask);
		// 刷新图标
		Setting.refreshIcons(activity);
	}
}
