/*
 * Dialog click handler that first makes this launcher the default home app. It then shows the
 * config window once, or continues startup.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

class ConfigDialogListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ConfigDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.launcher.setAsDefaultLauncher();
        // A missing flag reads as "false". Because the flag is written right after the window is
        // shown, later clicks go straight to continueStartup.
        if (Setting.getConfig(this.launcher, "HasShowedConfigwind", "false").equals("false")) {
            this.launcher.showConfigWindow();
            Setting.setConfig(this.launcher, "HasShowedConfigwind", "true");
            return;
        }
        this.launcher.continueStartup();
    }
}
