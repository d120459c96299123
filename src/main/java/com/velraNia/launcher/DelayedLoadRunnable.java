/*
 * Refreshes the home screen when run, first updating the workspace screens if a workspace exists.
 */
package com.velraNia.launcher;

class DelayedLoadRunnable implements Runnable {
	final Launcher launcher;

	DelayedLoadRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {

		if (launcher.workspace != null)

			launcher.workspace.updateScreens();

		launcher.refreshHomeScreen();
	}
}
