/*
 * Handles finger-down like the other touch listener, but takes the context from the SelectDir
 * itself instead of a separate constructor argument.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class SelectDirTouchListener2 implements View.OnTouchListener {
    final SelectDir dir;
    SelectDirTouchListener2(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN updates the anchor and notifies the launcher. Moves and lifts pass
        // straight through, and every action returns false so the touch still reaches the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
            try {
                if (Launcher.getLauncher(dir.context) != null)
                    Launcher.getLauncher(dir.context).onUserTouch();
            } catch (Exception e) {
            }
        }
        return false;
    }
}
