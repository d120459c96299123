/*
 * On each finger-down, stores the raw screen coordinates in Setting.menuAnchorX and menuAnchorY
 * and reports user activity to the launcher through onUserTouch.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class SelectDirTouchListener implements View.OnTouchListener {
    final Context context;
    final SelectDir dir;
    SelectDirTouchListener(SelectDir selectDir, Context ownerContext) {
        dir = selectDir;
        context = ownerContext;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first contact of a gesture is recorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
            // Swallows any exception from the launcher lookup or call, so recording a touch never
            // throws.
            try {
                if (Launcher.getLauncher(context) != null)
                    Launcher.getLauncher(context).onUserTouch();
            } catch (Exception e) {
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
