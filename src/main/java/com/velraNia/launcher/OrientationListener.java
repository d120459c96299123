/*
 * Dialog click handler carrying one orientation string. Any button passes it to
 * Launcher.setOrientation, then may call refreshLayout(false), depending on
 * Setting.currentOrientation and the device checks.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

/**
 * Applies the orientation chosen in a dialog and, where conditions allow, rebuilds the launcher
 * layout.
 */
class OrientationListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String orientation;

    OrientationListener(Launcher launcher, String orientation) {
        this.launcher = launcher;
        this.orientation = orientation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked. The test below reads Setting.currentOrientation, not
        // this orientation field, after setOrientation has run.
        this.launcher.setOrientation(this.orientation);
        // Relayout happens only for the two fixed orientations, and is skipped on the flagged
        // device variant or when a navigation bar is present.
        if ((Setting.currentOrientation.equals("ScreenLandscape") || Setting.currentOrientation.equals("ScreenPortrait")) && !Setting.isOppoAndroid6 && !Setting.hasNavBar(this.launcher)) {
            this.launcher.refreshLayout(false);
        }
    }
}
