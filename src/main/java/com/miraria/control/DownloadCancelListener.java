/*
 * Handles the progress dialog's Cancel button: it cancels the running download handler, if one
 * exists, with cancel(true), then cancels the dialog itself.
 */
package com.miraria.control;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
   final FileDownloader downloader;

   DownloadCancelListener(FileDownloader _Downloader)
   {
	   this.downloader = _Downloader;
   }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(downloader.downloadHandler!=null)
			downloader.downloadHandler.cancel(true);
		
		dialog.cancel();
	}
}
