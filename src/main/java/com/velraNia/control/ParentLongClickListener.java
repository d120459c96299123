/*
 * Opens the group menu for a long-pressed menu group, through the launcher found for the context.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

/**
 * Long-press on a menu group: closes popups and shows the group menu, only when
 * Setting.memberExpireDate() is true.
 */
class ParentLongClickListener implements View.OnLongClickListener {
    final MenuController controller;
    final Context context;
    final ViewGroup group;

    ParentLongClickListener(MenuController controller, Context context, ViewGroup group) {
        this.controller = controller;
        this.context = context;
        this.group = group;
    }

    public boolean onLongClick(View view) {
        // When the check fails the press is still consumed, so no normal click follows it.
        if(Setting.memberExpireDate() && Launcher.getLauncher(this.context) != null) {
            // The launcher is looked up again before each call, and a null result skips that call.
            if(Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).dismissPopups();
            }

            if(Launcher.getLauncher(this.context) != null) {
                // The group passed at construction, not the pressed view, decides which menu is
                // shown.
                Launcher.getLauncher(this.context).showGroupMenu(this.group);
            }

            return true;
        }

        return true;
    }
}
