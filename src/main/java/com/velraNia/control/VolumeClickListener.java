/*
 * Click handler for a VolumeView2 item that positions a panel group horizontally under the tapped
 * view and opens it through the launcher.
 */
package com.velraNia.control;

import android.view.View;
import android.view.ViewGroup;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.Setting;

/**
 * Opens the given panel group, first passing this view's left edge as the panel's x position.
 */
class VolumeClickListener implements View.OnClickListener {

    final VolumeView2 owner;
    final ViewGroup group;

    VolumeClickListener(VolumeView2 volumeView2, ViewGroup viewGroup) {
        owner = volumeView2;
        group = viewGroup;
    }

    @Override
    public void onClick(View view) {
        // Bounds come from the tapped view, not from the owner, and only their left edge is used.
        Setting.ViewBounds b = com.velraNia.Setting.getViewBounds(view);
        // Any exception from the launcher is ignored, so a click can silently do nothing.
        try {
            // The launcher is looked up again for each call, and a null launcher skips only that
            // call. setPanelX runs before openPanel so the position is already set when the panel
            // opens.
            if (Launcher.getLauncher(owner.context) != null) {
                Launcher.getLauncher(owner.context).setPanelX(b.left);
            }
            if (Launcher.getLauncher(owner.context) != null)
                Launcher.getLauncher(owner.context).openPanel(group);
        } catch (Exception e) {
        }
    }
}
