/*
 * Confirm action of the typed-city dialog. A blank entry after trimming shows a failure toast and
 * leaves the dialog open. Otherwise it starts the weather request for that name and cancels the
 * dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmCityInputListener implements DialogInterface.OnClickListener {
	final WeatherCityView owner;
	final EditText input;

	ConfirmCityInputListener(WeatherCityView owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String city = input.getText().toString().trim();
		if (city.equals("")) {
			Setting.showToast(owner.viewContext, owner.viewContext.getString(R.string.GetWeatherCityFailure));
			return;
		}
		owner.requestWeather(city);
		dialog.cancel();
	}
}
