/*
 * Touch hook for the app grid: on each press it closes any open launcher popups, ignoring
 * failures, and records the press's raw screen coordinates in Setting.menuAnchorX and menuAnchorY.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class AppGridTouchListener2
        implements View.OnTouchListener
{
    final CustomDirPanel panel;
    final Context context;

    AppGridTouchListener2(CustomDirPanel panel, Context context)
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

        // Returning false lets the grid still scroll and handle clicks.
        return false;
    }
}
