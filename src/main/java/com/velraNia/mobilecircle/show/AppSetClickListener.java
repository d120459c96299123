/*
 * Opens app details through Setting.showAppDetails for the package selected in the
 * AppUsageListView. With no row selected, the adapter returns an empty string, which is passed on
 * as is.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;

class AppSetClickListener implements View.OnClickListener {
    final AppUsageListView listAppView;
    final Context context;

    AppSetClickListener(AppUsageListView appUsageListView, Context context) {
        this.listAppView = appUsageListView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String packageName = listAppView.adapter.getSelectedPackage();
        Setting.showAppDetails(context, packageName);
    }
}
