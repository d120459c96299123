/*
 * Touch listener that writes the finger's position at each press into the shared
 * Setting.menuAnchorX and menuAnchorY, which hold only the latest press from any view that uses
 * them.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

/**
 * Records the raw screen position of each press for later popup placement.
 */
class VolumeTouchListener implements View.OnTouchListener {

    final VolumeView2 panel;

    VolumeTouchListener(VolumeView2 volumeView2) {
        panel = volumeView2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, not the view, and the cast truncates
            // them to whole pixels.
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returns false so the touch still reaches click handling.
        return false;
    }
}
