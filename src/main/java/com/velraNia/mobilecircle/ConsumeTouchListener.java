/*
 * Returns true for every event, so the view it is set on counts each touch as handled and the
 * touch goes no further.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the red packet overlay from reaching the desktop below. */
class ConsumeTouchListener implements View.OnTouchListener {
    final RedPkgRopeView owner;

    ConsumeTouchListener(RedPkgRopeView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
