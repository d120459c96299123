/*
 * Handles the directory picker's result by zipping the app's private files and databases folders
 * into the chosen path, then reporting success or failure as a toast.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ZipUtil;

import java.io.File;

class BackupEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    BackupEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        String savePath = arg.getValue().toString();
        // The picker window is closed before the value is checked, so it closes whether a path was
        // chosen or not.
        this.launcher.closeWindow("SelectDir");
        // The value "CloseEvent" means the picker was dismissed without a choice, so no archive is
        // written.
        if (!savePath.equals("CloseEvent")) {
            try {
                ZipUtil.zipFiles(new File(savePath), "", new File[]{new File(launcher.getApplicationInfo().dataDir, "files"), new File(launcher.getApplicationInfo().dataDir, "databases")});
                Setting.showToast(this.launcher, String.format(this.launcher.getString(R.string.BackSuccessTips), new Object[]{savePath}));
            } catch (Exception e) {
                Setting.showToast(this.launcher, this.launcher.getString(R.string.BackFailureTips));
            }
        }
    }
}
