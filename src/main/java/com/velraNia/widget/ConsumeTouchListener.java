/*
 * Touch listener that ScrollCellLayout installs on itself; it reports every touch event as
 * consumed by returning true.
 */
package com.velraNia.widget;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements android.view.View.OnTouchListener {
    ConsumeTouchListener( ScrollCellLayout layout) {
        this.layout = layout;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    final ScrollCellLayout layout;
}
