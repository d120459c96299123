/*
 * Negative-button handler for the re-add confirmation dialog; it only cancels the dialog, so the
 * relationship stays as it was.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final FriendsFansAdapter adapter;

	CancelDialogListener2(FriendsFansAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
