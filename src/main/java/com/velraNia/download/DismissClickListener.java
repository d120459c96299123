/*
 * Button handler that only dismisses the dialog; DownloadHelper.startDownload uses it when the
 * user declines re-downloading.
 */
package com.velraNia.download;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
