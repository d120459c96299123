/*
 * Runs the launcher's resume work in a fixed order, unless the views are missing or resume is
 * blocked.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;

class ResumeRunnable implements Runnable {

    final Launcher launcher;

    ResumeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // resumeBlocked acts as a one-shot flag: a blocked resume clears it, so the next resume
        // proceeds.
        if (launcher.rootView == null || launcher.workspace == null ||
                Launcher.resumeBlocked) {
            Launcher.resumeBlocked = false;
            return;
        }

        launcher.reapplyPreferences();
        launcher.refreshWidgets();
        if (Setting.autoChangeBackMode.equals("ChangeBgWhenActive")) {
            launcher.changeBackground();
        }
        launcher.updateLayout();
        // Checked again because the steps above can clear workspace; resume stops early if they
        // do.
        if (launcher.workspace == null) {
            return;
        }
        if (Setting.isSystemFontEnabled) {
            launcher.applySystemFont();
        }
        launcher.refreshIcons();
        launcher.resumeSubsystems();
    }

}
