/*
 * Confirming the agree-all dialog makes the owning ValidationView send the request that sets every
 * entry of the current tab to status 1.
 */
package com.velraNia;

import android.content.DialogInterface;

class ConfirmAgreeDialogListener implements DialogInterface.OnClickListener {
    final AgreeClickListener listener;

    ConfirmAgreeDialogListener(
    		AgreeClickListener qqmessagetrybuy) {
        listener = qqmessagetrybuy;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.validationView.requestStatusChange(1);

	}

}
