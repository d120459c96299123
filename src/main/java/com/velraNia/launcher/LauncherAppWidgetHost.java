/*
 * App widget host that creates each hosted widget view as a LauncherAppWidgetHostView, so widgets
 * get that class's error layout and long-press handling instead of the platform's default view.
 */
package com.velraNia.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

class LauncherAppWidgetHost extends AppWidgetHost {

	LauncherAppWidgetHost(Context context, int hostId) {
		super(context, hostId);
	}

	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
			AppWidgetProviderInfo appWidget) {

		AppWidgetHostView lphView = new LauncherAppWidgetHostView(context);

		return lphView;
	}
}
