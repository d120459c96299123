/*
 * Records where each press on the panel's background starts, as raw screen coordinates in
 * Setting.menuAnchorX and menuAnchorY, and returns false so normal touch handling continues.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class RootTouchListener
        implements View.OnTouchListener
{
    final CustomDirPanel panel;

    RootTouchListener(CustomDirPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int)event.getRawX();
            Setting.menuAnchorY = (int)event.getRawY();
        }

        return false;
    }
}
