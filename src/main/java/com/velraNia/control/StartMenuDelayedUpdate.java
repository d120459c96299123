/*
 * A runnable that makes the owner reload its app list when it runs.
 */
package com.velraNia.control;

class StartMenuDelayedUpdate implements java.lang.Runnable {
	final StartMenuView2 owner;

	StartMenuDelayedUpdate(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void run() {
		owner.loadAppList();
	}
}
