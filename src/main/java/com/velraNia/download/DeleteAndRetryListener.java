/*
 * Handles the positive button of the "file already exists" prompt built in
 * DownloadHelper.startDownload. It deletes the existing file, then asks the Launcher to download
 * the same URL again with the original type and window flag.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

import java.io.File;

final class DeleteAndRetryListener implements
		DialogInterface.OnClickListener {
	final File file;
	final Context context;
	final String url;
	final String type;
	final boolean showWnd;

	DeleteAndRetryListener(File file, Context context, String url,
			String type, boolean showWnd) {
		this.file = file;
		this.context = context;
		this.url = url;
		this.type = type;
		this.showWnd = showWnd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.file.delete();
		Launcher.getLauncher(this.context).downloadFile(this.url, this.type, this.showWnd,
				this.context);
	}
}
