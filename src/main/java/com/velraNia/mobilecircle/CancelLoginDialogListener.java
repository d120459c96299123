/*
 * Negative-button handler for the login prompt built by PurchaseClickListener; it only cancels the
 * dialog.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelLoginDialogListener implements DialogInterface.OnClickListener {
	final PurchaseClickListener owner;

	CancelLoginDialogListener(PurchaseClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
