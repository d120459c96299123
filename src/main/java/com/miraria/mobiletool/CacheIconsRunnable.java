/*
 * Runnable that loadAppTable submits to a background executor to warm the icon cache for every
 * table entry.
 */
package com.miraria.mobiletool;

import android.content.Context;

final class CacheIconsRunnable implements Runnable {
	final Context context;

	CacheIconsRunnable(Context contextParam) {
		this.context = contextParam;
	}

	public void run() {
		SystemInfo.cacheAppIcons(this.context);
	}
}
