package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.ixrinix.Setting;

/**
 * On ACTION_DOWN, records the raw screen touch point in shared settings. It returns false, so
 * the event still goes on to other handlers.
 */
class TouchCoordListener
        implements View.OnTouchListener
{
    final QqMainPanel owner;

    TouchCoordListener(QqMainPanel owner)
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
