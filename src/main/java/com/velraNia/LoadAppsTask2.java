/*
 * Worker task that reloads installed apps into the panel's appInfos, then posts LoadDoneRunnable
 * to the launcher's main handler so the dialog and grid are updated on that handler's thread
 * rather than the worker.
 */
package com.velraNia;

import android.app.ProgressDialog;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.SystemInfo;

class LoadAppsTask2 implements Runnable
{
    final CustomDirPanel panel;
    final ProgressDialog dialog;

    LoadAppsTask2(CustomDirPanel panel, ProgressDialog dialog)
    {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        this.panel.appInfos = SystemInfo.getInstalledApps(this.panel.context);
        Launcher.getLauncher(this.panel.context).getMainHandler().post(new LoadDoneRunnable(this));
    }
}
