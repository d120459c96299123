package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

/**
 * Records where a touch went down in Setting for code that reads it.
 */
class AppBarTouchDownListener implements View.OnTouchListener {
    final AppBarView appBar;

    AppBarTouchDownListener(AppBarView appBar) {
        this.appBar = appBar;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int)event.getRawX();
            Setting.menuAnchorY = (int)event.getRawY();
        }

        // Returns false so clicks and long-presses still reach the view.
        return false;
    }
}
