/*
 * Yes action of the confirmation dialog. It stores the full city value, including any text after a
 * colon, under "WeatherCity", raises it as an event, then closes the window that holds the anchor
 * view.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.view.View;

class ConfirmCityListener implements DialogInterface.OnClickListener {
	final WeatherCityView owner;
	final String city;
	final View anchor;

	ConfirmCityListener(WeatherCityView owner, String city, View anchor) {
		this.owner = owner;
		this.city = city;
		this.anchor = anchor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Setting.saveSetting(owner.viewContext, "WeatherCity", city);
		owner.dispatchEvent(city);
		Setting.closeParentWindow(owner.viewContext, anchor);
	}
}
