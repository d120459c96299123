/*
 * Parses the server's reply for a typed city. After the title tags are removed, the text must
 * start with "cmd:" and contain "|"; for example, "cmd:a|b" splits into ["a","b"] for
 * handleCityList, and any other reply shows a failure toast.
 */
package com.velraNia;

import android.content.Context;

import com.miraria.control.EventPool;

class WeatherEventHandler extends EventPool.EventListener {
	final WeatherCityView owner;
	final Context context;

	WeatherEventHandler(WeatherCityView owner, EventPool pool, Context context) {
		pool.super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String resultText = event.getResult().toString().replace("<title>", "").replace("</title>", "");
		if (resultText.startsWith("cmd:") && resultText.indexOf("|") != -1) {
			// "cmd:|" splits into an empty array, which handleCityList also treats as a failure.
			String[] items = resultText.substring(4).split("\\|");
			owner.handleCityList(items);
			return;
		}
		Setting.showToast(context, context.getString(R.string.GetWeatherCityFailure));
	}
}
