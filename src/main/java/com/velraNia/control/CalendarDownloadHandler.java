/*
 * Handles a download event whose data is a local file path. It copies that file into the skin
 * directory as this widget's calendar image, saves each style entry as a setting keyed by field
 * and skin id, then reapplies the widget style.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class CalendarDownloadHandler extends EventPool.EventListener {
	final String[] styles;
	final CalendarWidget widget;

	CalendarDownloadHandler(CalendarWidget owner, EventPool pool, String[] styles) {
		pool.super();
		widget = owner;

		this.styles = styles;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String downfileName = event.getData().toString();
		FileUtils2 fu = new FileUtils2();
		try {
			File downFile = new File(downfileName);
			String neederPath = Setting.skinDir + "sidebar_calendar_"+ widget.skinId + ".png";
			File neeFile = new File(neederPath);
			fu.copyFile(downFile, neeFile);

			for (int i = 0; i < styles.length; i++) {
				// Each entry has the form field_value; only the first two underscore-separated
				// parts are read.
				String filed = styles[i].split("_")[0];
				String value = styles[i].split("_")[1];
				Setting.setConfig(widget.context, filed + "_" + widget.skinId, value);
			}
			widget.applyStyle();
		} catch (Exception e) {

		}
	}
}
