/*
 * Posted on the loader's handler; each run calls refresh, which fetches only when shouldRefresh
 * agrees.
 */
package com.miraria.control;

class RefreshRunnable implements Runnable {
	RefreshRunnable(AppShortcuts.RemoteFavorLoader remoteFavorLoader) {
		cache = remoteFavorLoader;
	}

	final AppShortcuts.RemoteFavorLoader cache;

	@Override
	public void run() {
		cache.refresh();
	}

}
