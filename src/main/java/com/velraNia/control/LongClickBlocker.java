/*
 * Consumes every long click by returning true, so no further long-click handling or context menu
 * follows.
 */
package com.velraNia.control;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {
    private final VolumeView panel;

    LongClickBlocker(VolumeView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view) {

        return true;
    }
}
