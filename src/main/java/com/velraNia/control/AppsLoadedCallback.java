/*
 * Loads the installed-app table into picker.appTable, then posts ApplyAppsRunnable to the
 * launcher's main view so the table is applied on that view's thread. The progress dialog is
 * stored for that runnable, which receives this object.
 */
package com.velraNia.control;

import android.app.ProgressDialog;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.SystemInfo;

// Background task that asks SystemInfo for the installed apps, then posts ApplyAppsRunnable back on
// the UI thread to populate the picker.
class AppsLoadedCallback implements Runnable {
    final AppPickerView picker;
    final ProgressDialog dialog;

    AppsLoadedCallback(AppPickerView picker, ProgressDialog pd) {
        this.picker = picker;
        this.dialog = pd;
    }

    @Override
    public void run() {
        picker.appTable = SystemInfo.getInstalledApps(picker.context);
        Launcher.getLauncher(this.picker.context).getMainView().post(new ApplyAppsRunnable(this));
    }
}
