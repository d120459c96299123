/*
 * Dismisses the agree-all confirmation dialog by cancelling it; the stored AgreeClickListener is
 * not used.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener7 implements DialogInterface.OnClickListener {
    final AgreeClickListener listener;

    CancelDialogListener7(
    		AgreeClickListener qqmessagetrybuy) {
        listener = qqmessagetrybuy;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
