/*
 * Receives the folder of the downloaded config package, parses the XML chosen by para into
 * cityDoc, then fills the top grid.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class CityXmlCallback implements ResultCallback2 {
	final WeatherCityView owner;
	final String para;

	CityXmlCallback(WeatherCityView owner, String para) {
		this.owner = owner;
		this.para = para;
	}

	@Override
	public void onResult(Object cfgPathObj) {
		String cfgPath = (String) cfgPathObj;
		owner.cityDoc = owner.loadCityXml(para, cfgPath);
		owner.refreshCityList();
	}
}
