/*
 * Requests a redraw of the held workspace each time it is run.
 */
package com.velraNia.launcher;

class InvalidateRunnable implements Runnable {
	final Workspace workspace;

	InvalidateRunnable(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
  public void run() {
		workspace.invalidate();
	}
}
