/*
 * On a click, passes the view's left edge to the launcher as its selection and attaches the given
 * group, ignoring any exception or a missing launcher.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.Setting;

class WifiClickListener implements View.OnClickListener {
    final WifiSignalView owner;
    final Context context;
    final ViewGroup group;

    WifiClickListener(WifiSignalView owner, Context context, ViewGroup group) {
        this.owner = owner;
        this.context = context;
        this.group = group;
    }

    public void onClick(View view) {
        // The bounds come from com.velraNia.Setting but are typed as the mobiletool Setting's
        // ViewBounds; only the left coordinate is used.
        Setting.ViewBounds bounds = com.velraNia.Setting.getBounds(view);
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).setSelected(bounds.left);
            }
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).attachGroup(this.group);
            }
        } catch (Exception e) {
        }
    }
}
