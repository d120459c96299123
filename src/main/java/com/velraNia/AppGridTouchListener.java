/*
 * Touch handler for the app grid. On each press it closes any open launcher menus and records the
 * press position in Setting.menuAnchorX/Y. If the grid has no apps, it also offers the add/remove
 * menu.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class AppGridTouchListener
        implements View.OnTouchListener {
    final AppGridView grid;

    final Context context;

    AppGridTouchListener(AppGridView owner, Context context) {
        this.grid = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (Launcher.getLauncher(this.context) != null) {
                    Launcher.getLauncher(this.context).hideMenus();
                }
            } catch (Exception e) {
            }

            // Raw coordinates are relative to the screen, not to the grid.
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();

            if (grid.apps == null || grid.apps.size() <= 0) {
                grid.showAddRemoveMenu();
            }
        }

        // Returning false lets the GridView still process the touch, so item clicks and long
        // presses keep working.
        return false;
    }
}
