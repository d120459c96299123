/*
 * Background job that loads the visible apps into the pane, then sorts them and queues a grid
 * refresh.
 */
package com.velraNia;

import com.miraria.mobiletool.SystemInfo;

class LoadAppsTask implements Runnable {
	final AppsCustomizePane owner;

	LoadAppsTask(AppsCustomizePane owner) {
		this.owner = owner;
	}

	public void run() {
		owner.apps = SystemInfo.getVisibleApps(owner.context);
		owner.sortAndRefresh();
	}
}
