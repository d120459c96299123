package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.ixrinix.Setting;

/**
 * Same as the other touch listener: on ACTION_DOWN it stores raw screen coordinates and never
 * consumes the event.
 */
class TouchCoordListenerAlt
        implements View.OnTouchListener
{
    final QqMainPanel owner;

    TouchCoordListenerAlt(QqMainPanel owner)
    {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Setting.menuAnchorX = (int)event.getRawX();
            Setting.menuAnchorY = (int)event.getRawY();
        }
        return false;
    }
}
