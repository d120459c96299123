/*
 * Pushes the owner's current app list into the app adapter, then refreshes the tiles.
 */
package com.velraNia.control;

class StartMenuRefreshTask implements Runnable {
	final StartMenuView2 owner;

	StartMenuRefreshTask(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void run() {
		owner.appAdapter.updateItems(owner.appList);
		owner.refreshMagnets();
	}
}
