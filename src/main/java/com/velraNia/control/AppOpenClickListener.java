/*
 * Click handler for an app button on the app bar: a click launches the package name it was built
 * with through AppBarView.openApp.
 */
package com.velraNia.control;

import android.view.View;

class AppOpenClickListener implements View.OnClickListener {
    final AppBarView appBar;
    final String appName;

    AppOpenClickListener(AppBarView appBar, String appName) {
        this.appBar = appBar;
        this.appName = appName;
    }

    public void onClick(View view) {
        appBar.openApp(this.appName);
    }
}
