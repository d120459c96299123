/*
 * Touch listener for the selected-apps grid. On a press it tells the launcher that a touch began
 * and stores the raw screen position in Setting as the menu anchor.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class SelectedTouchListener implements View.OnTouchListener {
    final AppPickerView panel;

    SelectedTouchListener(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is handled; other actions pass straight through.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any exception from the launcher lookup or call is swallowed, so the anchor is still
            // recorded.
            try {
                if(Launcher.getLauncher(panel.context) != null) {
                    Launcher.getLauncher(panel.context).onTouchDown();
                }
            } catch (Exception e) {
            }

            Setting.menuAnchorX = (int)event.getRawX();
            Setting.menuAnchorY = (int)event.getRawY();
        }

        // Returning false leaves the event unconsumed, so the grid and its rows still handle it as
        // usual.
        return false;
    }
}
