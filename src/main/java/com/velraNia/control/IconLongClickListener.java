/*
 * Responds to a long press on a menu icon, but only when a launcher is found for the context.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Long-press on a menu item: hands the view to the menu controller, then closes open popups.
 */
class IconLongClickListener implements View.OnLongClickListener {
    final MenuController menu;
    final Context context;

    IconLongClickListener(MenuController menu, Context context) {
        this.menu = menu;
        this.context = context;
    }

    public boolean onLongClick(View view) {
        if(Launcher.getLauncher(this.context) != null) {
            // The view's position is recorded before the popups close.
            this.menu.recordTouchPosition(view);
            Launcher.getLauncher(this.context).dismissPopups();
        }

        // Always consumes the long press, even when no launcher is found and nothing is done.
        return true;
    }
}
