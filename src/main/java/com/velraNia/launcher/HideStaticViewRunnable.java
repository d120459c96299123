/*
 * Runnable that hides the launcher's shared static custom content view, if one exists, while
 * keeping its layout space.
 */
package com.velraNia.launcher;

import android.view.View;

class HideStaticViewRunnable implements Runnable {
	final Launcher launcher;

	HideStaticViewRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		if (Launcher.customContentView != null) {
			Launcher.customContentView.setVisibility(View.INVISIBLE);
		}
	}
}
