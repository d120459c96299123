/*
 * Runs on the pane's handler and gives the adapter the loaded list with the current layout.
 */
package com.velraNia;

class RefreshAppsRunnable implements Runnable {
	final AppsCustomizePane owner;

	RefreshAppsRunnable(AppsCustomizePane owner) {
		this.owner = owner;
	}
   public void run() {
		owner.adapter.updateItems(owner.apps,owner.layoutParams);
	}
}
