/*
 * Last step of the background load: dismisses the progress dialog, then restores the directory's
 * saved selection.
 */
package com.velraNia;

class LoadDoneRunnable
        implements Runnable
{
    final LoadAppsTask2 task;

    LoadDoneRunnable(LoadAppsTask2 task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.dialog.dismiss();

        this.task.panel.loadSelectedApps();
    }
}
