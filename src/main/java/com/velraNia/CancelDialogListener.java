/*
 * Dialog button handler that cancels the dialog it belongs to; it is the cancel action of the
 * typed-city dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final WeatherCityView owner;

	CancelDialogListener(WeatherCityView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
