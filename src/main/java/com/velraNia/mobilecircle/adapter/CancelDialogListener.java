/*
 * Acts as the negative button of RankAdapter's re-follow confirmation dialog: it cancels the
 * dialog and sends nothing.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final RankAdapter adapter;

	CancelDialogListener(RankAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
