/*
 * Handler for the No button of the city confirmation dialog; it only cancels that dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final WeatherCityView owner;

	DismissDialogListener(WeatherCityView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
