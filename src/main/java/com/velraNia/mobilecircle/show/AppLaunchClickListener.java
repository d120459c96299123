/*
 * Launches the app selected in the AppUsageListView through JsonParser.launchApp. It launches only
 * when a Launcher exists for the context and a package is selected. With no selection the adapter
 * returns an empty string, so the click does nothing.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

class AppLaunchClickListener implements View.OnClickListener {
    final AppUsageListView listAppView;
    final Context context;

    AppLaunchClickListener(AppUsageListView appUsageListView, Context context) {
        this.listAppView = appUsageListView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String packageName = listAppView.adapter.getSelectedPackage();
        if (Launcher.getLauncher(context) != null && !TextUtils.isEmpty(packageName)) {
            JsonParser.launchApp(context, packageName);
        }

    }
}
