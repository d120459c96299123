/*
 * Closes the dialog, then shows the config window the first time only and records that in
 * HasShowedConfigwind. After that it continues startup.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

class ConfigWindowListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ConfigWindowListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (Setting.getConfig(this.launcher, "HasShowedConfigwind", "false").equals("false")) {
            this.launcher.showConfigWindow();
            Setting.setConfig(this.launcher, "HasShowedConfigwind", "true");
            // The early return means continueStartup is not called on the click that shows the
            // window.
            return;
        }
        this.launcher.continueStartup();
    }
}
