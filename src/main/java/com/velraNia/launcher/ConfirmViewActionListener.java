/*
 * Dialog button handler that deletes one desktop icon view, drops its stored record by tag, and
 * redraws the desktop.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.view.View;

class ConfirmViewActionListener implements android.content.DialogInterface.OnClickListener {
	final Launcher launcher;
	final View view;
	final String tag;

	ConfirmViewActionListener(Launcher launcher, View view, String tag) {
		this.launcher = launcher;
		this.view = view;
		this.tag = tag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only views of this label type are acted on; for any other view the click does nothing.
		if (view instanceof com.miraria.control.ImageLabelView) {
			launcher.deleteDesktopIcon(view);

			launcher.removeIconRecord(tag);
			launcher.refreshDesktop();
		}
	}
}
