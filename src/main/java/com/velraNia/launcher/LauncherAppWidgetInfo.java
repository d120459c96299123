/*
 * Item record for a placed app widget: it uses item type 4, the widget id, and the host view once
 * one is created. writeToValues adds the id after the base fields, and toString prints only the
 * id.
 */
package com.velraNia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

class LauncherAppWidgetInfo extends ItemInfo {

	AppWidgetHostView hostView = null;

	int appWidgetId;

	LauncherAppWidgetInfo(int appWidgetId) {
		itemType = 4;
		this.appWidgetId = appWidgetId;
	}

	@Override
	void writeToValues(ContentValues values) {
		super.writeToValues(values);
		values.put("appWidgetId", Integer.valueOf(appWidgetId));
	}

	@Override
	public String toString() {
		return Integer.toString(appWidgetId);
	}
}
