/*
 * Asks the launcher to open a folder, passing 1, when the go-to-directory button is tapped.
 */
package com.velraNia.download;

import android.view.View;

import com.velraNia.launcher.Launcher;

class GoDirClickListener implements View.OnClickListener {

	final DownloadManageView owner;

	GoDirClickListener(DownloadManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Launcher.getInstance(owner.viewContext).openFolder(1);
	}

}
