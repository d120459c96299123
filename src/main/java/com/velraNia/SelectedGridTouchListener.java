/*
 * Touch hook for the selected grid, matching the app grid's: on each press it closes launcher
 * popups, ignoring any failure, and records the press's raw screen position in Setting.menuAnchorX
 * and menuAnchorY.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class SelectedGridTouchListener
        implements View.OnTouchListener
{
    final CustomDirPanel panel;
    final Context context;

    SelectedGridTouchListener(CustomDirPanel panel, Context context)
    {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        try {
            if (Launcher.getLauncher(this.context) != null){
                Launcher.getLauncher(this.context).closePopups();
            }
        }
        catch (Exception ex)
        {
        }

        Setting.menuAnchorX = (int)event.getRawX();
        Setting.menuAnchorY = (int)event.getRawY();

        // Returning false leaves scrolling and clicks to the grid.
        return false;
    }
}
